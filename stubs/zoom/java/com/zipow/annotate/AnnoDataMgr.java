package com.zipow.annotate;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * annotation settings of your share.
 */
public class AnnoDataMgr {
    private static AnnoDataMgr instance;

    private boolean attendeeAnnotateDisable;
    private boolean hdpi;

    public static synchronized AnnoDataMgr getInstance() {
        if (instance == null) {
            instance = new AnnoDataMgr();
        }
        return instance;
    }

    /**
     * Whether others may not annotate on your share.
     */
    public boolean getAttendeeAnnotateDisable() {
        return attendeeAnnotateDisable;
    }

    /**
     * The screen is captured at half resolution (high-density screen).
     */
    public void setIsHDPI(boolean hdpi) {
        this.hdpi = hdpi;
    }
}
