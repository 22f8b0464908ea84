package us.zoom.sdk;

import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;

import java.util.List;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: your
 * video in the meeting under way.
 */
public class InMeetingVideoController {
    InMeetingVideoController() {
    }

    public boolean isMyVideoMuted() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself == null || !myself.getVideoStatusObj().getIsSending();
    }

    public MobileRTCSDKError muteMyVideo(boolean mute) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        return ConfMgr.getInstance().handleUserCmd(mute ? ConfMgr.CMD_STOP_VIDEO : ConfMgr.CMD_START_VIDEO, myself.getNodeId())
                ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * The cameras the device offers, by name.
     */
    public List<String> getCameraList() {
        return ConfMgr.getInstance().getVideoObj().getCameraList();
    }

    public String getSelectedCamera() {
        return ConfMgr.getInstance().getVideoObj().getSelectedCamera();
    }

    public boolean switchCamera(String camera) {
        return ConfMgr.getInstance().getVideoObj().switchCamera(camera);
    }

    public boolean switchToNextCamera() {
        List<String> cameras = getCameraList();
        int next = (cameras.indexOf(getSelectedCamera()) + 1) % cameras.size();
        return switchCamera(cameras.get(next));
    }

    /**
     * The display rotation (Surface.ROTATION_*) your sent video is turned by.
     */
    public boolean rotateMyVideo(int rotation) {
        return ConfMgr.getInstance().getVideoObj().rotateMyVideo(rotation);
    }
}
