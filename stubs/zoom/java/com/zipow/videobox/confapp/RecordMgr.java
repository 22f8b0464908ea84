package com.zipow.videobox.confapp;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: cloud
 * recording, which the stand-in doesn't offer.
 */
public class RecordMgr {
    public boolean recordingMeetingOnCloud() {
        return false;
    }

    public boolean isCMRPaused() {
        return false;
    }
}
