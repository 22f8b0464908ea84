package com.zipow.videobox;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * SDK's application context, set up by ZoomSDK.initialize.
 */
public class VideoBoxApplication extends ContextWrapper {
    private static VideoBoxApplication instance;

    private VideoBoxApplication(Context base) {
        super(base);
    }

    public static void init(Context appContext) {
        if (instance == null) {
            instance = new VideoBoxApplication(appContext);
        }
    }

    /**
     * Null before ZoomSDK.initialize.
     */
    public static VideoBoxApplication getInstance() {
        return instance;
    }

    public static VideoBoxApplication getNonNullInstance() {
        if (instance == null) {
            throw new IllegalStateException("ZoomSDK is not initialized");
        }
        return instance;
    }

    /**
     * The SDK runs inside the app, not as the vendor's own app.
     */
    public boolean isSDKMode() {
        return true;
    }
}
