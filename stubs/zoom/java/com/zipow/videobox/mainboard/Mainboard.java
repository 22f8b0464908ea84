package com.zipow.videobox.mainboard;

import com.zipow.videobox.confapp.ConfMgr;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * SDK's engine host.
 */
public class Mainboard {
    private static final Mainboard instance = new Mainboard();

    /**
     * Null until the SDK is initialized.
     */
    public static Mainboard getMainboard() {
        return ZoomSDK.getInstance().isInitialized() ? instance : null;
    }

    public boolean isInitialized() {
        return ZoomSDK.getInstance().isInitialized();
    }

    /**
     * A meeting is being joined or under way.
     */
    public boolean isSDKConfAppCreated() {
        return ConfMgr.getInstance().getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE;
    }
}
