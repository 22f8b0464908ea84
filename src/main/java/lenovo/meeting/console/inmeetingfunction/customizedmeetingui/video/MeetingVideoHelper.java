package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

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
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.DKGRAY);
        final PopupWindow popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (final String camera : cameras) {
            TextView item = new TextView(activity);
            item.setText(camera);
            item.setTextColor(camera.equals(controller.getSelectedCamera()) ? Color.YELLOW : Color.WHITE);
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    controller.switchCamera(camera);
                }
            });
            list.addView(item);
        }
        callBack.showCameraList(popupWindow);
    }

    /**
     * Turns your sent video with the screen.
     */
    public void checkVideoRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        controller().rotateMyVideo(windowManager.getDefaultDisplay().getRotation());
    }
}
