package com.zipow.videobox.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * handler on the main looper that every SDK callback is posted to.
 */
public class SDKMainHandler extends Handler {
    private static SDKMainHandler instance;

    private SDKMainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized SDKMainHandler getInstance() {
        if (instance == null) {
            instance = new SDKMainHandler();
        }
        return instance;
    }
}
