package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjectionManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import lenovo.meeting.console.activity.MyMeetingActivity;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.MenuPopup;
import lenovo.meeting.console.util.ToastUtil;
import lenovo.meeting.console.viewmodel.InMeetingShareControllerImpl;
import lenovo.meeting.console.viewmodel.SDKScreenShareMgr;

import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.MobileRTCShareView;
import us.zoom.sdk.ZoomSDK;

/**
 * Sharing from the meeting screen, through the app's share controller: the share menu, the
 * screen (after the capture permission) or an image, and stopping.
 */
public class MeetingShareHelper {

    public interface MeetingShareUICallBack {
        void showShareMenu(PopupWindow popupWindow);

        void onStopShare();

        MobileRTCShareView getShareView();

        /**
         * True when images may be read; otherwise the permission is asked for and false returned.
         */
        boolean checkShareImagePermission();

        boolean chooseImageForShare();
    }

    private final Activity activity;
    private final MeetingShareUICallBack callBack;

    public MeetingShareHelper(Activity activity, MeetingShareUICallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    private static InMeetingShareController controller() {
        return InMeetingShareControllerImpl.getInstance();
    }

    /**
     * The share button: a menu of the screen and an image, or, while you share, stop sharing.
     */
    public void onClickShare() {
        MenuPopup menu = new MenuPopup(activity);
        if (isSharingOut()) {
            menu.addItem("停止共享", new Runnable() {
                @Override
                public void run() {
                    stopShare();
                }
            });
        } else {
            menu.addItem("共享屏幕", new Runnable() {
                @Override
                public void run() {
                    askScreenSharePermission();
                }
            });
            menu.addItem("共享图片", new Runnable() {
                @Override
                public void run() {
                    if (callBack.checkShareImagePermission()) {
                        callBack.chooseImageForShare();
                    }
                }
            });
        }
        callBack.showShareMenu(menu.getPopupWindow());
    }

    /**
     * Asks the system for screen capture; the answer comes to the activity's onActivityResult.
     */
    public void askScreenSharePermission() {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), MyMeetingActivity.REQUEST_SHARE_SCREEN_PERMISSION);
    }

    /**
     * Starts sharing the screen with the capture permission the system gave.
     */
    public void startShareScreenSession(Intent intent) {
        MobileRTCSDKError result = controller().startShareScreenSession(intent);
        if (result == MobileRTCSDKError.SDKERR_SUCCESS) {
            controller().startShareScreenContent();
        } else {
            ToastUtil.makeText(activity, "共享失败：" + result, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the image at path in the share view and shares it.
     */
    public void startShareImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            ToastUtil.makeText(activity, "无法打开图片", Toast.LENGTH_LONG).show();
            return;
        }
        MobileRTCSDKError result = controller().startShareViewSession();
        if (result != MobileRTCSDKError.SDKERR_SUCCESS) {
            ToastUtil.makeText(activity, "共享失败：" + result, Toast.LENGTH_LONG).show();
            return;
        }
        MobileRTCShareView shareView = callBack.getShareView();
        shareView.setShareImageBitmap(bitmap);
        controller().startShareViewContent(shareView);
    }

    /**
     * Ends your share, whatever it shows (also when the meeting is already gone).
     */
    public void stopShare() {
        if (SDKScreenShareMgr.getInstance().isSharing()) {
            controller().stopShareScreen();
        } else {
            controller().stopShareView();
        }
        callBack.onStopShare();
    }

    /**
     * When your share ends (someone else took over, or it was stopped elsewhere), the local
     * capture or share view stops too.
     */
    public void onShareActiveUser(long oldUserId, long newUserId) {
        if (ZoomSDK.getInstance().getInMeetingService().isMyself(oldUserId) && oldUserId != newUserId && !isSharingOut()) {
            stopShare();
        }
    }

    public boolean isSharingOut() {
        return controller().isSharingOut();
    }

    public boolean isSharingScreen() {
        return controller().isSharingScreen();
    }

    public boolean isOtherSharing() {
        return controller().isOtherSharing();
    }

    public boolean isSenderSupportAnnotation(long userId) {
        return controller().isSenderSupportAnnotation(userId);
    }
}
