/*
 * Drives sharing from MyMeetingActivity: screen share through the capture grant and overlay
 * settings screen, image share through a gallery pick, refusal for a webinar attendee and outside
 * a meeting, and the layout when another participant shares. menu clicks the share button and then
 * an entry of the popup by index; in these tests 0 starts a screen share or, while sharing, stops
 * it, and 1 shares an image. Results are read from the in-meeting service's active sharer, static
 * fields and views of the activity, and the share controllers.
 */
package lenovo.meeting.console.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.share.ScreenShareServiceForSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;

import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.viewmodel.InMeetingShareControllerImpl;
import lenovo.meeting.console.viewmodel.SDKScreenShareMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDK;

/**
 * Sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static void menu(MyMeetingActivity meeting, int item) {
        TestSupport.click(meeting, R.id.btn_share);
        ((ViewGroup) shadowOf(meeting.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
        TestSupport.idle();
    }

    /**
     * What the system's capture dialog answers on OK: an intent holding the projection token.
     */
    private static Intent captureGrant() {
        Binder token = new Binder();
        // A dynamic proxy implements IMediaProjection: asBinder returns the token, boolean methods
        // return true, int methods 0 and the rest null.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> method.getName().equals("asBinder") ? token
                        : method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null);
        // Attaching the proxy as the token's local interface lets code that turns the binder back
        // into IMediaProjection get this proxy without any IPC.
        token.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The projection binder travels in the result intent under this extra key, as a real
        // capture grant carries it.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }

    private static InMeetingService service() {
        return ZoomSDK.getInstance().getInMeetingService();
    }

    /** Answers the capture dialog, then the overlay settings screen, with OK. */
    private static void allowCapture(MyMeetingActivity meeting) {
        // The order matters: the capture request comes first and its OK answer leads to the
        // overlay settings screen, each answered through receiveResult.
        ShadowActivity.IntentForResult ask = shadowOf(meeting).getNextStartedActivityForResult();
        assertEquals(MyMeetingActivity.REQUEST_SHARE_SCREEN_PERMISSION, ask.requestCode);
        shadowOf(meeting).receiveResult(ask.intent, Activity.RESULT_OK, captureGrant());
        Intent overlay = shadowOf(meeting).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        shadowOf(meeting).receiveResult(overlay, Activity.RESULT_OK, null);
        TestSupport.idle();
    }

    private static String shareButton(MyMeetingActivity meeting) {
        return ((TextView) meeting.findViewById(R.id.btn_share)).getText().toString();
    }

    @Test
    public void screenShareStartsAndStopsThroughCapturePermission() {
        MyMeetingActivity meeting = TestSupport.startOwnMeeting(TestSupport.startMain(), R.id.btn_share);
        allowCapture(meeting);
        // A share of one's own screen makes one's own node id the active sharer.
        long me = ConfMgr.getInstance().getMyself().getNodeId();
        assertEquals(me, service().activeShareUserID());
        assertEquals(me, MyMeetingActivity.mCurShareUserId);
        assertTrue(InMeetingShareControllerImpl.getInstance().isSharingScreen());
        assertEquals("停止共享", shareButton(meeting));
        // The drawing view stays hidden for a screen share, unlike the image share below.
        assertEquals(View.GONE, meeting.mDrawingView.getVisibility());

        menu(meeting, 0);
        assertEquals(0, service().activeShareUserID());
        assertFalse(SDKScreenShareMgr.getInstance().isSharing());
        assertEquals("共享", shareButton(meeting));
        // Stopping also stops the screen-share service.
        assertEquals(ScreenShareServiceForSDK.class.getName(),
                shadowOf(meeting.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageShareShowsImageUntilStopped() throws Exception {
        MyMeetingActivity meeting = TestSupport.startOwnMeeting(TestSupport.startMain(), R.id.btn_video);
        menu(meeting, 1);
        // Android 13+ answers the storage request of an app that targets 33+ with "denied".
        meeting.onRequestPermissionsResult(MyMeetingActivity.RC_CHOOSE_PHOTO,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The gallery pick still starts even though storage access was denied.
        ShadowActivity.IntentForResult pick = shadowOf(meeting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 PNG is encoded with native graphics and served by the content resolver for the
        // picked URI.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(meeting.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(meeting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        TestSupport.idle();

        assertEquals(ConfMgr.getInstance().getMyself().getNodeId(), service().activeShareUserID());
        // Layout type 7 while the image is shared; after stopping it is back to 3.
        assertEquals(7, meeting.currentLayoutType);
        assertEquals(View.VISIBLE, meeting.mShareView.getVisibility());
        assertTrue(meeting.mShareView.isSharing());
        assertEquals(View.VISIBLE, meeting.mDrawingView.getVisibility());

        // Back opens the main screen but leaves the meeting running, so the share can still be
        // stopped afterwards.
        TestSupport.click(meeting, R.id.btn_back);
        assertEquals(MainActivity.class.getName(), shadowOf(meeting).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());

        menu(meeting, 0);
        assertEquals(0, service().activeShareUserID());
        assertFalse(meeting.mShareView.isSharing());
        assertEquals(3, meeting.currentLayoutType);
        assertEquals(View.GONE, meeting.mShareView.getVisibility());
    }

    @Test
    public void shareRefusedToWebinarAttendeeAndOutsideMeeting() {
        InMeetingShareController controller = InMeetingShareControllerImpl.getInstance();
        MyMeetingActivity webinar = TestSupport.joinAsGuest(TestSupport.startMain(), "9345678901");
        menu(webinar, 0);
        allowCapture(webinar);
        // Capture is granted, yet the share fails and the toast names the SDK error.
        assertEquals("共享失败：SDKERR_WRONG_USEAGE", ShadowToast.getTextOfLatestToast());
        assertEquals(0, service().activeShareUserID());
        service().leaveCurrentMeeting(false);
        TestSupport.idle();

        // Once the meeting is left, both start calls return SDKERR_WRONG_USEAGE directly and
        // nothing is shared.
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, controller.startShareScreenSession(captureGrant()));
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, controller.startShareViewSession());
        assertFalse(controller.isSharingOut());
    }

    @Test
    public void otherSharerGetsViewShareLayout() {
        MyMeetingActivity meeting = TestSupport.joinAsGuest(TestSupport.startMain(), "8234567890");
        // The participant at index 1 of the user list is the one sharing when the guest joins.
        long sharer = service().getInMeetingUserList().get(1);
        assertEquals(sharer, MyMeetingActivity.mCurShareUserId);
        assertEquals(6, meeting.currentLayoutType);
        // The first child of the default video view is described as "share:" plus the sharer's id,
        // naming whose share it renders.
        assertEquals("share:" + sharer, meeting.mDefaultVideoView.getChildAt(0).getContentDescription().toString());
        assertEquals(View.VISIBLE, meeting.mDrawingView.getVisibility());
        // The custom share view stays invisible, remote control is off and the share button keeps
        // its idle label.
        assertEquals(View.INVISIBLE, meeting.customShareView.getVisibility());
        assertFalse(meeting.remoteControlHelper.isEnableRemoteControl());
        assertEquals("共享", shareButton(meeting));
    }
}
