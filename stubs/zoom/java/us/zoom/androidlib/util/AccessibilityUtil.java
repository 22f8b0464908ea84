package us.zoom.androidlib.util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Stand-in for the meeting SDK's accessibility helper (the SDK can't be had here).
 */
public class AccessibilityUtil {
    /**
     * True while a screen reader (touch exploration) is on.
     */
    public static boolean isSpokenFeedbackEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
