package com.zipow.videobox.confapp;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * meeting's audio session: how your audio is connected and where it plays.
 */
public class AudioSessionMgr {
    private final ConfMgr confMgr;
    private boolean loudSpeaker;

    AudioSessionMgr(ConfMgr confMgr) {
        this.confMgr = confMgr;
    }

    /**
     * Connects your audio by VoIP ({@link CmmUser#AUDIO_TYPE_VOIP}) or disconnects it.
     */
    public boolean setMyAudioType(long type) {
        return confMgr.setMyAudioType(type);
    }

    public boolean getLoudSpeakerStatus() {
        return loudSpeaker;
    }

    public boolean setLoudSpeakerStatus(boolean on) {
        if (confMgr.getMyself() == null) {
            return false;
        }
        if (loudSpeaker != on) {
            loudSpeaker = on;
            confMgr.audioSourceChanged(on ? 0 : 1);
        }
        return true;
    }
}
