package com.zipow.videobox.sdk;

import us.zoom.sdk.ZoomSDK;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * whether the app shows its own meeting screen.
 */
public class SDKCustomizedMeetingUIHelper {
    public static boolean isSdkUsingCustomizedMeetingUI() {
        return ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled();
    }
}
