/*
 * Exercises MyMeetingActivity, and the MainActivity paths that lead to it, under Robolectric.
 * Covered are the toolbar buttons against the SDK's audio and video controllers, the leave and end
 * dialogs, the invite panel's timing, the floating meeting window, the layout chosen by
 * participant count, the password and failure dialogs, host requests and the USB camera event.
 * Tests join through TestSupport and fire SDK listener callbacks by hand, through tell() or
 * through SdkConfUIBridge listeners fetched by reflection. They then advance the scheduler before
 * asserting on views, dialogs, toasts and SDK state.
 */
package lenovo.meeting.console.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zipow.videobox.SimpleInMeetingActivity;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.ConfUI;
import com.zipow.videobox.confapp.SdkConfUIBridge;
import com.zipow.videobox.fragment.ConfChatFragment;

import java.util.List;
import java.util.function.Consumer;

import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.model.event.USBCameraEvent;
import lenovo.meeting.console.viewmodel.MeetingMonitorViewModel;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCVideoView;
import us.zoom.sdk.ZoomSDK;

/**
 * The in-meeting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Reads the meeting service from the SDK singleton on every call instead of caching it.
     */
    private static InMeetingService service() {
        return ZoomSDK.getInstance().getInMeetingService();
    }

    /**
     * Casts the view to TextView, which also covers buttons since Button extends TextView.
     */
    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recently shown dialog is returned, so a test reads it right after the action
     * that opens it; an earlier dialog is no longer reachable here.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Robolectric records permission requests but does not answer them, so granting takes two
     * steps. The permission is first marked granted on the application, then the result is
     * delivered with the request code the activity used, and the idle lets the resumed action
     * finish.
     */
    private static void grant(MyMeetingActivity meeting, int code, String permission) {
        shadowOf(meeting.getApplication()).grantPermissions(permission);
        meeting.onRequestPermissionsResult(code, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.idle();
    }

    @Test
    public void toolbarMutesAndUnmutesThroughSdk() {
        // The ten-digit number 6123456789 is grouped 4-4-2 for display, giving 6123 4567 89 after
        // the label.
        MyMeetingActivity meeting = TestSupport.joinAsGuest(TestSupport.startMain(), "6123456789");
        InMeetingAudioController audio = service().getInMeetingAudioController();
        assertEquals("闪会通会议号: 6123 4567 89", text(meeting, R.id.text_meeting_number));
        assertFalse(audio.isMyAudioMuted());

        // The first audio press only asks for RECORD_AUDIO: the mute state is unchanged and the
        // pending request carries REQUEST_AUDIO_CODE.
        TestSupport.click(meeting, R.id.btn_audio);
        assertFalse(audio.isMyAudioMuted());
        assertEquals(MyMeetingActivity.REQUEST_AUDIO_CODE, shadowOf(meeting).getLastRequestedPermission().requestCode);

        // Granting completes the pending press, which mutes; the button label then flips to the
        // unmute text, and a further press unmutes again.
        grant(meeting, MyMeetingActivity.REQUEST_AUDIO_CODE, Manifest.permission.RECORD_AUDIO);
        assertTrue(audio.isMyAudioMuted());
        assertEquals("解除静音", text(meeting, R.id.btn_audio));
        TestSupport.click(meeting, R.id.btn_audio);
        assertFalse(audio.isMyAudioMuted());
        assertEquals("静音", text(meeting, R.id.btn_audio));

        // Turning video off needs no permission, but turning it back on does: the second press
        // leaves video muted until CAMERA is granted with REQUEST_CAMERA_CODE.
        TestSupport.click(meeting, R.id.btn_video);
        assertTrue(service().getInMeetingVideoController().isMyVideoMuted());
        assertEquals("开启视频", text(meeting, R.id.btn_video));
        TestSupport.click(meeting, R.id.btn_video);
        assertTrue(service().getInMeetingVideoController().isMyVideoMuted());
        grant(meeting, MyMeetingActivity.REQUEST_CAMERA_CODE, Manifest.permission.CAMERA);
        assertFalse(service().getInMeetingVideoController().isMyVideoMuted());
        assertEquals("关闭视频", text(meeting, R.id.btn_video));

        // a later audio status sync of the SDK leaves the user's own mute alone
        TestSupport.idleFor(2000);
        // The user mutes by hand first, so if the later audio-ready event unmuted them, the final
        // assertion would catch it.
        TestSupport.click(meeting, R.id.btn_audio);
        assertTrue(audio.isMyAudioMuted());
        // getListeners is reached through ReflectionHelpers. Every registered conference UI
        // listener then receives the audio-ready status as if the SDK had sent it.
        for (SdkConfUIBridge.ISDKConfUIListener listener : (SdkConfUIBridge.ISDKConfUIListener[]) ReflectionHelpers
                .callInstanceMethod(SdkConfUIBridge.getInstance(), "getListeners")) {
            listener.onConfStatusChanged2(ConfUI.CONF_STATUS_AUDIO_READY, 0);
        }
        TestSupport.idleFor(2000);
        assertTrue(audio.isMyAudioMuted());
    }

    @Test
    public void hostEndsMeetingFromLeaveDialog() {
        MainActivity main = TestSupport.startMain();
        // Starting one's own meeting from the main screen's video button makes this user the host,
        // which decides what the leave dialog offers.
        MyMeetingActivity meeting = TestSupport.startOwnMeeting(main, R.id.btn_video);
        assertTrue(service().isMeetingHost());

        TestSupport.click(meeting, R.id.btn_leave);
        AlertDialog dialog = dialog();
        // The host's leave dialog has two actions: the positive one ends the meeting and the
        // neutral one only leaves. The positive one is pressed here.
        assertEquals("结束", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("离开", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Ending returns the meeting service to idle, finishes the meeting screen and starts
        // MainActivity as the next activity.
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
        assertTrue(meeting.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(meeting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invitePanelShowsNumberAndPhoneThenHides() {
        MyMeetingActivity meeting = TestSupport.joinAsGuest(TestSupport.startMain(), "6123456789");
        // The invite panel is open right after joining. It shows the grouped number and the
        // dial-in form, which is the bare number with a trailing #, while the password field stays
        // invisible for this number.
        View invite = meeting.findViewById(R.id.ll_invite);
        assertEquals(View.VISIBLE, invite.getVisibility());
        assertEquals("6123 4567 89", text(meeting, R.id.tv_meeting_no));
        assertEquals("6123456789#", text(meeting, R.id.tv_phone_meetingno));
        assertEquals(View.INVISIBLE, meeting.findViewById(R.id.tv_meeting_pwd).getVisibility());

        // After 15 s the panel has hidden by itself as INVISIBLE. A toggle press hides it as GONE,
        // together with ll_invite_hide. A panel reopened by a press is still visible 6 s later.
        TestSupport.idleFor(15000);
        assertEquals(View.INVISIBLE, invite.getVisibility());
        TestSupport.click(meeting, R.id.btn_invite);
        assertEquals(View.VISIBLE, invite.getVisibility());
        TestSupport.click(meeting, R.id.btn_invite);
        assertEquals(View.GONE, invite.getVisibility());
        assertEquals(View.GONE, meeting.findViewById(R.id.ll_invite_hide).getVisibility());
        TestSupport.idleFor(10000);
        TestSupport.click(meeting, R.id.btn_invite);
        TestSupport.idleFor(6000);
        assertEquals(View.VISIBLE, invite.getVisibility());
    }

    @Test
    public void showInviteWorksBeforeAnyToggle() {
        MyMeetingActivity meeting = TestSupport.joinAsGuest(TestSupport.startMain(), "6123456789");
        // A fresh MeetingMonitorViewModel bound with init(meeting) must show ll_invite_hide from
        // showInvite() even though no invite button press has gone through it.
        MeetingMonitorViewModel monitor = new MeetingMonitorViewModel();
        monitor.init(meeting);
        monitor.showInvite();
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.ll_invite_hide).getVisibility());
    }

    @Test
    public void chatButtonOpensChatScreen() {
        MyMeetingActivity meeting = TestSupport.joinAsGuest(TestSupport.startMain(), "6123456789");
        // The chat button's intent is replayed into a real SimpleInMeetingActivity to prove that
        // it hosts a ConfChatFragment under its class-name tag.
        TestSupport.click(meeting, R.id.btn_chats);
        Intent intent = shadowOf(meeting).getNextStartedActivity();
        SimpleInMeetingActivity chat = Robolectric.buildActivity(SimpleInMeetingActivity.class, intent).setup().get();
        assertTrue(chat.getSupportFragmentManager().findFragmentByTag(ConfChatFragment.class.getName()) instanceof ConfChatFragment);
    }

    @Test
    public void meetingWindowShowsOnMainScreenAndReturns() {
        // Built by hand so the main activity can be paused, stopped and restarted around the
        // meeting screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestSupport.idle();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The content child count before joining is the baseline: the floating window added later
        // must be gone again once the meeting ends.
        int views = content.getChildCount();
        // The join label reveals a join form whose number field and btnJoin start the meeting
        // screen.
        main.findViewById(R.id.tv_join_label).performClick();
        ((EditText) main.findViewById(R.id.tv_meeting_join)).setText("6123456789");
        TestSupport.click(main, R.id.btnJoin);
        // Main is paused and stopped as if the meeting screen covered it, and the meeting activity
        // is built from the intent that main started.
        controller.pause().stop();
        ActivityController<MyMeetingActivity> meeting = Robolectric.buildActivity(MyMeetingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Idling for ConfMgr.CONNECT_TIME_MS lets the join finish before the screens swap back;
        // the password test asserts in-meeting status after the same wait.
        TestSupport.idleFor(ConfMgr.CONNECT_TIME_MS);

        // When main returns while the meeting is still running, a MobileRTCVideoView is appended
        // as the last child of the content view and shown.
        meeting.pause().stop();
        controller.restart().resume();
        View window = content.getChildAt(content.getChildCount() - 1);
        assertTrue(window instanceof MobileRTCVideoView);
        assertEquals(View.VISIBLE, window.getVisibility());
        // Tapping the window goes back to the running meeting screen.
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings the existing MyMeetingActivity forward instead of
        // stacking a new one.
        window.performClick();
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMeetingActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        controller.pause().stop();
        meeting.restart().resume();
        // With the meeting screen in front again, the window is hidden but stays in the hierarchy
        // until the meeting is left.
        assertEquals(View.GONE, window.getVisibility());

        service().leaveCurrentMeeting(false);
        TestSupport.idle();
        // Leaving removes the window, so the child count is back to the baseline.
        assertEquals(views, content.getChildCount());
    }

    /**
     * Mimics an SDK event by handing every listener registered with the meeting service to the
     * given callback. It then idles so that UI work the listeners post runs before the caller
     * asserts.
     */
    private static void tell(Consumer<InMeetingServiceListener> event) {
        for (Object listener : service().getListeners()) {
            event.accept((InMeetingServiceListener) listener);
        }
        TestSupport.idle();
    }

    @Test
    public void layoutFollowsPeoplePresent() {
        MainActivity main = TestSupport.startMain();
        MyMeetingActivity own = TestSupport.startOwnMeeting(main, R.id.btn_video);
        // Alone in one's own meeting the layout type is 3: the main view shows the own user,
        // described as attendee:<node id>, and the video strip is invisible.
        assertEquals(3, own.currentLayoutType);
        assertEquals("attendee:" + ConfMgr.getInstance().getMyself().getNodeId(),
                own.mDefaultVideoView.getChildAt(0).getContentDescription().toString());
        assertEquals(View.INVISIBLE, own.videoListLayout.getVisibility());
        // Ending this meeting with true lets the next join start a different meeting cleanly.
        service().leaveCurrentMeeting(true);
        TestSupport.idle();

        ((EditText) main.findViewById(R.id.et_meeting_no)).setText("6123456789");
        TestSupport.click(main, R.id.btn_join);
        MyMeetingActivity meeting = TestSupport.openMeetingScreen(main);
        // With four entries in the adapter, one per person, the layout type becomes 5 and the
        // video strip is visible.
        assertEquals(5, meeting.currentLayoutType);
        assertEquals(View.VISIBLE, meeting.videoListLayout.getVisibility());
        assertEquals(4, meeting.mAdapter.getItemCount());
        List<Long> users = service().getInMeetingUserList();
        // A RecyclerView creates no child views until it is measured and laid out, so a 1000×200
        // box is forced before a cell is clicked.
        meeting.mVideoListView.measure(1000, 200);
        meeting.mVideoListView.layout(0, 0, 1000, 200);
        // Clicking the third cell puts the third user of getInMeetingUserList into the main view,
        // which shows that the strip's order matches that list.
        meeting.mVideoListView.getChildAt(2).performClick();
        assertEquals("attendee:" + users.get(2), meeting.mDefaultVideoView.getChildAt(0).getContentDescription().toString());
        TestSupport.click(meeting, R.id.btn_gallery);
        assertEquals(View.INVISIBLE, meeting.videoListLayout.getVisibility());
    }

    @Test
    public void attendeeLeavesFromBackButton() {
        // An attendee's dialog, opened here by the back button, offers only the leave action; the
        // neutral end button exists but is GONE.
        MyMeetingActivity meeting = TestSupport.joinAsGuest(TestSupport.startMain(), "6123456789");
        TestSupport.click(meeting, R.id.btn_back);
        AlertDialog dialog = dialog();
        assertEquals("离开", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void passwordDialogAsksAgainUntilFilled() {
        // Number 712345678 has nine digits and is grouped 4-4-1 as 7123 4567 8. Joining it opens a
        // dialog that asks for a password but not for a name.
        MyMeetingActivity meeting = TestSupport.joinAsGuest(TestSupport.startMain(), "712345678");
        AlertDialog first = dialog();
        View password = first.findViewById(R.id.edit_pwd);
        assertEquals(View.VISIBLE, password.getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.edit_name).getVisibility());
        // Confirming with an empty password does not join. A new dialog instance is shown instead,
        // so the first reference must not be reused.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        AlertDialog second = dialog();
        assertTrue(second != first && second.isShowing());

        ((EditText) second.findViewById(R.id.edit_pwd)).setText("246810");
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A filled password completes the join after CONNECT_TIME_MS, and the invite panel then
        // shows that password.
        TestSupport.idleFor(ConfMgr.CONNECT_TIME_MS);
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
        assertEquals("246810", text(meeting, R.id.tv_meeting_pwd));
        assertEquals("7123 4567 8", text(meeting, R.id.tv_meeting_no));
    }

    @Test
    public void joinFailDialogShowsReasonAndCloses() {
        MyMeetingActivity meeting = TestSupport.joinAsGuest(TestSupport.startMain(), "6123456789");
        // Error 5 has no message of its own and gets a generic text with the code, while 9 has a
        // dedicated message. Each failure shows a new latest dialog, and confirming it finishes
        // the meeting screen.
        tell(l -> l.onMeetingFail(5, 0));
        assertEquals("加入会议失败 错误码:5", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        tell(l -> l.onMeetingFail(9, 0));
        assertEquals("会议账号填写错误", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void hostRequestsAndUsbCameraAct() {
        MyMeetingActivity meeting = TestSupport.joinAsGuest(TestSupport.startMain(), "6123456789");
        // Both permissions are granted up front. In the toolbar test, by contrast, unmuting and
        // starting video waited for grant().
        shadowOf(meeting.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        List<Long> users = service().getInMeetingUserList();
        // A host change names the new host, here the third listed user, in a toast.
        tell(l -> l.onMeetingHostChanged(users.get(2)));
        assertEquals("李强账号已被设置为主持人", ShadowToast.getTextOfLatestToast());

        // Each host request starts from the muted state, so the assertion proves that the callback
        // itself unmuted or started video.
        service().getInMeetingAudioController().muteMyAudio(true);
        tell(l -> l.onHostAskUnMute(users.get(1)));
        assertFalse(service().getInMeetingAudioController().isMyAudioMuted());
        assertEquals("主持人将您解除静音", ShadowToast.getTextOfLatestToast());

        service().getInMeetingVideoController().muteMyVideo(true);
        tell(l -> l.onHostAskStartVideo(users.get(1)));
        assertFalse(service().getInMeetingVideoController().isMyVideoMuted());
        assertEquals("主持人将您开启视频", ShadowToast.getTextOfLatestToast());

        service().getInMeetingVideoController().muteMyVideo(true);
        // A USBCameraEvent on the default EventBus selects the back camera and starts video. The
        // check follows 500 ms of idling.
        EventBus.getDefault().post(new USBCameraEvent());
        TestSupport.idleFor(500);
        assertEquals("back", service().getInMeetingVideoController().getSelectedCamera());
        assertFalse(service().getInMeetingVideoController().isMyVideoMuted());
    }

    @Test
    public void moreMenuAndCameraButtonReachSdk() {
        MyMeetingActivity meeting = TestSupport.joinAsGuest(TestSupport.startMain(), "6123456789");
        InMeetingAudioController audio = service().getInMeetingAudioController();
        boolean speaker = audio.getLoudSpeakerStatus();
        // The more button opens a popup: child 1 of its content toggles the loud speaker, and
        // child 0 disconnects audio, after which the audio button offers to join audio.
        TestSupport.click(meeting, R.id.btn_more);
        ((ViewGroup) shadowOf(meeting.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        assertEquals(!speaker, audio.getLoudSpeakerStatus());
        TestSupport.click(meeting, R.id.btn_more);
        ((ViewGroup) shadowOf(meeting.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        TestSupport.idle();
        assertFalse(audio.isAudioConnected());
        assertEquals("加入音频", text(meeting, R.id.btn_audio));

        // The switch-camera button selects the back camera in the video controller.
        TestSupport.click(meeting, R.id.btn_switch_camera);
        assertEquals("back", service().getInMeetingVideoController().getSelectedCamera());
    }

    /**
     * A down and an up 50 ms apart at the same point (160, 150) form a tap. Both go through
     * dispatchTouchEvent, so the activity's own touch handling sees them.
     */
    private static void tap(MyMeetingActivity meeting) {
        long t = SystemClock.uptimeMillis();
        meeting.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 150, 0));
        meeting.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160, 150, 0));
        TestSupport.idle();
    }

    @Test
    public void toolbarHidesAndShowsOnTapAndCanStayShown() {
        MainActivity main = TestSupport.startMain();
        MyMeetingActivity meeting = TestSupport.joinAsGuest(main, "6123456789");
        // After 6 s without a touch the option bar is hidden; each tap then toggles it.
        TestSupport.idleFor(6000);
        assertFalse(meeting.meetingOptionBar.isShowing());
        tap(meeting);
        assertTrue(meeting.meetingOptionBar.isShowing());
        tap(meeting);
        assertFalse(meeting.meetingOptionBar.isShowing());

        // With always_show_tool_bar set in meeting_settings, a bar shown by a tap stays up past
        // the 6 s that hid it before. commit() writes synchronously, so the next tap already sees
        // the value.
        main.getSharedPreferences("meeting_settings", Context.MODE_PRIVATE).edit().putBoolean("always_show_tool_bar", true).commit();
        tap(meeting);
        TestSupport.idleFor(6000);
        assertTrue(meeting.meetingOptionBar.isShowing());
    }

    @Test
    public void endOtherMeetingDialogSwitchesMeeting() {
        MainActivity main = TestSupport.startMain();
        // Joining another number while one's own meeting runs asks first; the dialog's message
        // opens with the warning about the running meeting.
        MyMeetingActivity own = TestSupport.startOwnMeeting(main, R.id.btn_video);
        ((EditText) main.findViewById(R.id.et_meeting_no)).setText("6123456789");
        TestSupport.click(main, R.id.btn_join);
        AlertDialog dialog = dialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("您当前有一场会议正在召开"));
        // Confirming finishes the old meeting screen and joins the new number, so the current
        // meeting number reads 6123456789 and the status is in-meeting.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(own.isFinishing());
        TestSupport.openMeetingScreen(main);
        assertEquals(6123456789L, ZoomSDK.getInstance().getMeetingService().getCurrentRtcMeetingNumber());
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
    }
}
