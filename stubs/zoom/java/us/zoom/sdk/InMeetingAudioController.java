package us.zoom.sdk;

import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: your
 * audio in the meeting under way.
 */
public class InMeetingAudioController {
    InMeetingAudioController() {
    }

    public boolean isAudioConnected() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.getAudioStatusObj().getAudiotype() != CmmUser.AUDIO_TYPE_NONE;
    }

    public boolean isMyAudioMuted() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself == null || myself.getAudioStatusObj().getIsMuted();
    }

    public MobileRTCSDKError connectAudioWithVoIP() {
        return ConfMgr.getInstance().getAudioObj().setMyAudioType(CmmUser.AUDIO_TYPE_VOIP)
                ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    public MobileRTCSDKError disconnectAudio() {
        return ConfMgr.getInstance().getAudioObj().setMyAudioType(CmmUser.AUDIO_TYPE_NONE)
                ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    /**
     * Muting needs connected audio.
     */
    public MobileRTCSDKError muteMyAudio(boolean mute) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null || !isAudioConnected()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        return ConfMgr.getInstance().handleUserCmd(mute ? ConfMgr.CMD_MUTE : ConfMgr.CMD_UNMUTE, myself.getNodeId())
                ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    public boolean getLoudSpeakerStatus() {
        return ConfMgr.getInstance().getAudioObj().getLoudSpeakerStatus();
    }

    public MobileRTCSDKError setLoudSpeakerStatus(boolean on) {
        return ConfMgr.getInstance().getAudioObj().setLoudSpeakerStatus(on)
                ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
}
