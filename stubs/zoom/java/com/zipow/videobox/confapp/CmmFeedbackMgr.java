package com.zipow.videobox.confapp;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * non-verbal feedback icons; the stand-in offers no feedback, so there is no icon (0).
 */
public class CmmFeedbackMgr {
    public static int getIconIdByFeedback(int feedback) {
        return 0;
    }
}
