package com.zipow.videobox.share;

import android.graphics.Bitmap;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * SDK's own screen share, used only with the SDK's own meeting screen; the app shows its own
 * meeting screen and shares through its SDKScreenShareMgr, so this one never runs.
 */
public class ScreenShareMgr {
    private static final ScreenShareMgr instance = new ScreenShareMgr();

    public static ScreenShareMgr getInstance() {
        return instance;
    }

    public boolean isSharing() {
        return false;
    }

    public Bitmap getScreenShareBitMap() {
        return null;
    }
}
