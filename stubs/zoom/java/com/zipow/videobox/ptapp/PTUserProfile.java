package com.zipow.videobox.ptapp;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: a
 * signed-in user.
 */
public class PTUserProfile {
    private final String account;

    PTUserProfile(String account) {
        this.account = account;
    }

    /**
     * The user's personal meeting number: ten digits, the same for an account every time.
     */
    public long getRoomMeetingID() {
        long hash = 0;
        for (char c : account.toCharArray()) {
            hash = hash * 31 + c;
        }
        return 1000000000L + Math.floorMod(hash, 9000000000L);
    }
}
