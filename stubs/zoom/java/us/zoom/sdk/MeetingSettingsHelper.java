package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * meeting settings; it keeps what is set on it, and the meeting engine reads the join settings when
 * a meeting is joined or started.
 */
public class MeetingSettingsHelper {
    private boolean customizedMeetingUIEnabled;
    private boolean enable720p;
    private boolean autoConnectVoIP;
    private boolean muteMyMicrophone;
    private boolean turnOffMyVideo;

    public void setCustomizedMeetingUIEnabled(boolean enabled) {
        customizedMeetingUIEnabled = enabled;
    }

    public boolean isCustomizedMeetingUIEnabled() {
        return customizedMeetingUIEnabled;
    }

    public void enable720p(boolean enable) {
        enable720p = enable;
    }

    public void setAutoConnectVoIPWhenJoinMeeting(boolean enable) {
        autoConnectVoIP = enable;
    }

    public boolean isAutoConnectVoIPWhenJoinMeetingEnabled() {
        return autoConnectVoIP;
    }

    public void setMuteMyMicrophoneWhenJoinMeeting(boolean enable) {
        muteMyMicrophone = enable;
    }

    public boolean isMuteMyMicrophoneWhenJoinMeetingEnabled() {
        return muteMyMicrophone;
    }

    public void setTurnOffMyVideoWhenJoinMeeting(boolean enable) {
        turnOffMyVideo = enable;
    }

    public boolean isTurnOffMyVideoWhenJoinMeetingEnabled() {
        return turnOffMyVideo;
    }
}
