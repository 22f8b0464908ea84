package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.audio;

import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * Your audio in the meeting: connect, mute, loudspeaker; the screen is asked for the microphone
 * permission first and told to redraw its audio button.
 */
public class MeetingAudioHelper {

    public interface AudioCallBack {
        /**
         * True when the permission is granted; otherwise it is asked for and false returned.
         */
        boolean requestAudioPermission();

        void updateAudioButton();
    }

    private final AudioCallBack callBack;

    public MeetingAudioHelper(AudioCallBack callBack) {
        this.callBack = callBack;
    }

    private static InMeetingService inMeetingService() {
        return ZoomSDK.getInstance().getInMeetingService();
    }

    private static InMeetingAudioController controller() {
        return inMeetingService().getInMeetingAudioController();
    }

    /**
     * The microphone button: joins the audio when it is not connected, otherwise mutes or unmutes.
     */
    public void switchAudio() {
        if (!checkAudioPermission()) {
            return;
        }
        InMeetingAudioController controller = controller();
        if (!controller.isAudioConnected()) {
            controller.connectAudioWithVoIP();
        } else {
            controller.muteMyAudio(!controller.isMyAudioMuted());
        }
    }

    public boolean checkAudioPermission() {
        return callBack.requestAudioPermission();
    }

    public void connectAudioWithVoIP() {
        controller().connectAudioWithVoIP();
    }

    public void disconnectAudio() {
        controller().disconnectAudio();
    }

    public void muteMyAudio(boolean mute) {
        controller().muteMyAudio(mute);
    }

    public void switchLoudSpeaker() {
        controller().setLoudSpeakerStatus(!controller().getLoudSpeakerStatus());
    }

    public void setLoudSpeakerStatus(boolean on) {
        controller().setLoudSpeakerStatus(on);
    }

    public void onUserAudioStatusChanged(long userId) {
        if (inMeetingService().isMyself(userId)) {
            callBack.updateAudioButton();
        }
    }

    public void onUserAudioTypeChanged(long userId) {
        if (inMeetingService().isMyself(userId)) {
            callBack.updateAudioButton();
        }
    }

    public void onMyAudioSourceTypeChanged(int type) {
        callBack.updateAudioButton();
    }
}
