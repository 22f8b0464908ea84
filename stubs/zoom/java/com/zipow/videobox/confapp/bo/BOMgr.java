package com.zipow.videobox.confapp.bo;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * breakout rooms, which the stand-in's meetings don't have.
 */
public class BOMgr {
    public boolean isInBOMeeting() {
        return false;
    }
}
