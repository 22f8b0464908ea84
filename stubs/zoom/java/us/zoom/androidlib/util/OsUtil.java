package us.zoom.androidlib.util;

import android.os.Build;

/**
 * Stand-in for the meeting SDK's OS-version helper (the SDK can't be had here).
 */
public class OsUtil {
    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
