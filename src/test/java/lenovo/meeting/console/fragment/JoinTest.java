/*
 * Exercises joining and starting meetings through MainActivity and reads the outcome from the
 * meeting SDK's singletons. MeetingService gives status and meeting number, InMeetingService gives
 * host role, users and video mute, and ConfMgr gives the local participant's name and node id. The
 * paths cover a guest join with the no_video setting and signed-in video and audio starts on the
 * user's own room. They also cover launches carrying meetingNoJoin in the Intent, with and without
 * mustLoginAccount, meeting-number checks on both join forms, and returning to a meeting already
 * running.
 */
package lenovo.meeting.console.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.ptapp.PTApp;

import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.activity.MainActivity;
import lenovo.meeting.console.activity.MyMeetingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * Joining and starting meetings.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static MeetingService meetings() {
        return ZoomSDK.getInstance().getMeetingService();
    }

    /**
     * The signed-in user's room meeting id as a decimal string, compared with
     * getCurrentRtcMeetingNumber whenever the user starts or joins their own room.
     */
    private static String pmi() {
        return String.valueOf(PTApp.getInstance().getCurrentUserProfile().getRoomMeetingID());
    }

    @Test
    public void guestJoinReachesMeetingScreenInMeeting() {
        MainActivity main = TestSupport.startMain();
        // The setting is written before joining so the join options carry it; the test later finds
        // it both in the opts JSON extra and as muted video in the meeting.
        main.getSharedPreferences("meeting_settings", Context.MODE_PRIVATE).edit().putBoolean("no_video", true).commit();
        // The number is typed with spaces, and the assertion below expects 6123 4567 89 to reach
        // the SDK as 6123456789.
        MyMeetingActivity meeting = TestSupport.joinAsGuest(main, "6123 4567 89");
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetings().getMeetingStatus());
        assertEquals(6123456789L, meetings().getCurrentRtcMeetingNumber());
        assertEquals(4, ZoomSDK.getInstance().getInMeetingService().getInMeetingUserList().size());
        assertEquals("robolectric", ConfMgr.getInstance().getMyself().getScreenName());
        assertEquals("JoinMeetingOptions", meeting.getIntent().getStringExtra("opts_type"));
        assertTrue(new Gson().fromJson(meeting.getIntent().getStringExtra("opts"), JoinMeetingOptions.class).no_video);
        assertTrue(ZoomSDK.getInstance().getInMeetingService().getInMeetingVideoController().isMyVideoMuted());
    }

    @Test
    public void signedInStartsVideoAndAudioMeetings() {
        MainActivity main = TestSupport.startMain();
        TestSupport.startOwnMeeting(main, R.id.btn_video);
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetings().getMeetingStatus());
        assertEquals(pmi(), String.valueOf(meetings().getCurrentRtcMeetingNumber()));
        assertTrue(ZoomSDK.getInstance().getInMeetingService().isMeetingHost());
        assertFalse(ZoomSDK.getInstance().getInMeetingService().getInMeetingVideoController().isMyVideoMuted());
        // Leaving first lets the audio start below begin a new meeting;
        // startingAgainReturnsToRunningMeeting shows that starting while one runs only reopens it.
        ZoomSDK.getInstance().getInMeetingService().leaveCurrentMeeting(true);
        TestSupport.idle();

        TestSupport.click(main, R.id.btn_audio);
        TestSupport.openMeetingScreen(main);
        // The audio start is idled a further 500 ms before its status is read, and it ends with
        // video muted, the opposite of the video start above.
        TestSupport.idleFor(500);
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetings().getMeetingStatus());
        assertTrue(ZoomSDK.getInstance().getInMeetingService().getInMeetingVideoController().isMyVideoMuted());
    }

    @Test
    public void outsideLaunchJoinsAsGuest() {
        // A launch carrying meetingNoJoin and name, with mustLoginAccount false, joins without any
        // sign-in and under the given name.
        Intent intent = new Intent().putExtra("meetingNoJoin", "6123456789").putExtra("name", "访客")
                .putExtra("mustLoginAccount", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.idleFor(1000);
        TestSupport.openMeetingScreen(main);
        assertEquals(6123456789L, meetings().getCurrentRtcMeetingNumber());
        assertEquals("访客", ConfMgr.getInstance().getMyself().getScreenName());
    }

    @Test
    public void meetingNumberChecks() {
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.tv_join_label).performClick();
        // With the number field left empty the guest form refuses before any length check.
        TestSupport.click(main, R.id.btnJoin);
        assertEquals("请输入会议号.", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.tv_meeting_join)).setText("1234 5678");
        // Eight digits, 1234 5678, are refused by the guest form, while the ten-digit number in
        // guestJoinReachesMeetingScreenInMeeting is accepted.
        TestSupport.click(main, R.id.btnJoin);
        assertEquals("会议账号填写错误.", ShadowToast.getTextOfLatestToast());

        TestSupport.signIn(main);
        ((EditText) main.findViewById(R.id.et_meeting_no)).setText("61234567890");
        // The signed-in form refuses eleven digits and leaves the meeting IDLE; the nine-digit
        // 7123 4567 8 below is accepted and sent as 712345678.
        TestSupport.click(main, R.id.btn_join);
        assertEquals("会议账号填写错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetings().getMeetingStatus());
        ((EditText) main.findViewById(R.id.et_meeting_no)).setText("7123 4567 8");
        TestSupport.click(main, R.id.btn_join);
        assertEquals(712345678L, meetings().getCurrentRtcMeetingNumber());
    }

    @Test
    public void startingAgainReturnsToRunningMeeting() {
        MainActivity main = TestSupport.startMain();
        TestSupport.startOwnMeeting(main, R.id.btn_video);
        // The local node id is kept so the check below can show that share returns to the same
        // participant instead of joining again.
        long me = ConfMgr.getInstance().getMyself().getNodeId();

        TestSupport.click(main, R.id.btn_share);
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMeetingActivity.class.getName(), back.getComponent().getClassName());
        // No opts extra means MyMeetingActivity is reopened for the running meeting rather than
        // handed join options.
        assertNull(back.getStringExtra("opts"));
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetings().getMeetingStatus());
        assertEquals(me, ConfMgr.getInstance().getMyself().getNodeId());
    }

    @Test
    public void outsideLaunchWithAccount() throws Exception {
        TestSupport.server();
        Intent other = new Intent().putExtra("meetingNoJoin", "6123456789").putExtra("mustLoginAccount", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, other).setup();
        TestSupport.idle();
        // With mustLoginAccount true and nobody signed in, the launch only shows this toast and
        // leaves the meeting IDLE; the join happens after signIn below, under the account's name.
        assertEquals("会议马上开始，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetings().getMeetingStatus());
        MainActivity main = controller.get();
        TestSupport.signIn(main);
        TestSupport.openMeetingScreen(main);
        assertEquals(6123456789L, meetings().getCurrentRtcMeetingNumber());
        assertEquals(TestSupport.ACCOUNT, ConfMgr.getInstance().getMyself().getScreenName());
        ZoomSDK.getInstance().getInMeetingService().leaveCurrentMeeting(false);
        TestSupport.idle();

        // A new Intent whose meetingNoJoin is the user's own room makes the signed-in user host of
        // that meeting rather than a guest.
        controller.pause().newIntent(new Intent(other).putExtra("meetingNoJoin", pmi())).resume();
        TestSupport.idle();
        TestSupport.openMeetingScreen(main);
        assertTrue(ZoomSDK.getInstance().getInMeetingService().isMeetingHost());
        assertEquals(pmi(), String.valueOf(meetings().getCurrentRtcMeetingNumber()));

        // An Intent with from_notify brings the fragment tagged meeting into the activity.
        controller.pause().newIntent(new Intent().putExtra("from_notify", true)).resume();
        TestSupport.idleFor(200);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("meeting").isAdded());
    }
}
