package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.remotecontrol;

import android.view.View;

import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.share.CustomShareView;
import lenovo.meeting.console.viewmodel.InMeetingShareControllerImpl;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * Remote control of a screen someone else shares: on while that person has given you control.
 * The share's overlay view shows only while control is on.
 */
public class MeetingRemoteControlHelper {
    private CustomShareView customShareView;
    private boolean enableRemoteControl;

    public MeetingRemoteControlHelper(CustomShareView customShareView) {
        this.customShareView = customShareView;
    }

    public boolean isEnableRemoteControl() {
        return enableRemoteControl;
    }

    public void refreshRemoteControlStatus() {
        InMeetingService service = ZoomSDK.getInstance().getInMeetingService();
        enableRemoteControl = service != null && InMeetingShareControllerImpl.getInstance().isOtherSharing()
                && service.getInMeetingRemoteController().isRemoteController();
        if (customShareView != null) {
            customShareView.setVisibility(enableRemoteControl ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void onDestroy() {
        enableRemoteControl = false;
        customShareView = null;
    }
}
