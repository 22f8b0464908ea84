package com.zipow.videobox.ptapp;

import us.zoom.sdk.ZoomSDK;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * signed-in user's profile.
 */
public class PTApp {
    private static final PTApp instance = new PTApp();

    public static PTApp getInstance() {
        return instance;
    }

    /**
     * Null while nobody is signed in.
     */
    public PTUserProfile getCurrentUserProfile() {
        String account = ZoomSDK.getInstance().getLoggedInAccount();
        return account == null ? null : new PTUserProfile(account);
    }
}
