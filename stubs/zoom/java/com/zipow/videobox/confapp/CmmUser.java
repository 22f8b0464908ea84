package com.zipow.videobox.confapp;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: one
 * person of the in-memory meeting. The meeting engine ({@link ConfMgr}) changes the state; everyone
 * else reads it.
 */
public class CmmUser {
    public static final long AUDIO_TYPE_VOIP = 0;
    public static final long AUDIO_TYPE_NONE = 2;
    /**
     * Client capability bit: the client supports silent mode (the waiting list).
     */
    static final int CAPABILITY_SILENT_MODE = 8;

    private final long nodeId;
    String screenName;
    boolean host;
    boolean coHost;
    long audioType = AUDIO_TYPE_VOIP;
    boolean muted;
    boolean videoOn;
    boolean raiseHand;
    boolean canRecord;
    boolean canEditCC;
    boolean silentMode;

    CmmUser(long nodeId, String screenName) {
        this.nodeId = nodeId;
        this.screenName = screenName;
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getUserZoomID() {
        return "user-" + nodeId;
    }

    public boolean isHost() {
        return host;
    }

    public boolean isCoHost() {
        return coHost;
    }

    public boolean isBOModerator() {
        return false;
    }

    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        return new ConfAppProtos.CmmAudioStatus(audioType, muted);
    }

    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        return new ConfAppProtos.CmmVideoStatus(videoOn, true);
    }

    public boolean getRaiseHandState() {
        return raiseHand;
    }

    /**
     * Non-verbal feedback is not offered by the stand-in (see CmmConfContext.isFeedbackEnable).
     */
    public int getFeedback() {
        return 0;
    }

    public boolean canRecord() {
        return canRecord;
    }

    public boolean clientOSSupportRecord() {
        return true;
    }

    public boolean isRecording() {
        return false;
    }

    public boolean canActAsCCEditor() {
        return true;
    }

    public boolean canEditCC() {
        return canEditCC;
    }

    public boolean inSilentMode() {
        return silentMode;
    }

    public int getClientCapability() {
        return CAPABILITY_SILENT_MODE;
    }

    /**
     * Everyone of the stand-in's meetings joins with the app: no phone, room-system, failover or
     * breakout-room users.
     */
    public boolean isPureCallInUser() {
        return false;
    }

    public boolean isH323User() {
        return false;
    }

    public boolean isFailoverUser() {
        return false;
    }

    public boolean isInBOMeeting() {
        return false;
    }

    public boolean isMMRUser() {
        return false;
    }

    public boolean isViewOnlyUserCanTalk() {
        return false;
    }

    public boolean isNoHostUser() {
        return false;
    }

    public boolean isSharingPureComputerAudio() {
        return false;
    }

    public boolean canActAsCoHost() {
        return false;
    }

    public boolean supportSwitchCam() {
        return false;
    }

    public boolean videoCanMuteByHost() {
        return videoOn;
    }

    public boolean videoCanUnmuteByHost() {
        return !videoOn;
    }
}
