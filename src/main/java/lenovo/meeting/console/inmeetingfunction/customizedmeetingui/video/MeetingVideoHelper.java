package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.List;

import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.MenuPopup;

import us.zoom.sdk.InMeetingVideoController;
import us.zoom.sdk.ZoomSDK;

/**
 * Your video in the meeting: on and off (asking for the camera permission first), the camera,
 * and its turn with the screen.
 */
public class MeetingVideoHelper {

    public interface VideoCallBack {
        /**
         * True when the permission is granted; otherwise it is asked for and false returned.
         */
        boolean requestVideoPermission();

        /**
         * Shows the list of cameras to pick from.
         */
        void showCameraList(PopupWindow popupWindow);
    }

    private final Activity activity;
    private final VideoCallBack callBack;

    public MeetingVideoHelper(Activity activity, VideoCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    private static InMeetingVideoController controller() {
        return ZoomSDK.getInstance().getInMeetingService().getInMeetingVideoController();
    }

    /**
     * The video button: turns your video off, or on when the camera may be used.
     */
    public void switchVideo() {
        muteVideo(!controller().isMyVideoMuted());
    }

    public void muteVideo(boolean mute) {
        if (!mute && !callBack.requestVideoPermission()) {
            return;
        }
        controller().muteMyVideo(mute);
    }

    /**
     * Goes to the next camera; with more than two, offers the list instead.
     */
    public void switchCamera() {
        final InMeetingVideoController controller = controller();
        List<String> cameras = controller.getCameraList();
        if (cameras.size() <= 2) {
            controller.switchToNextCamera();
            return;
        }
        MenuPopup menu = new MenuPopup(activity);
        for (final String camera : cameras) {
            menu.addItem(camera, new Runnable() {
                @Override
                public void run() {
                    controller.switchCamera(camera);
                }
            }).setTextColor(camera.equals(controller.getSelectedCamera()) ? Color.YELLOW : Color.WHITE);
        }
        callBack.showCameraList(menu.getPopupWindow());
    }

    /**
     * Turns your sent video with the screen.
     */
    public void checkVideoRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        controller().rotateMyVideo(windowManager.getDefaultDisplay().getRotation());
    }
}
