package us.zoom.androidlib.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

/**
 * Stand-in for the meeting SDK's compatibility helpers (the SDK can't be had here).
 */
public class CompatUtils {
    public static Locale getLocalDefault() {
        return Locale.getDefault();
    }

    /**
     * Starts a service, as a foreground service from Android O on when asked; with catchError a
     * refused start is logged instead of thrown.
     */
    public static void startService(Context context, Intent intent, boolean foreground, boolean catchError) {
        try {
            if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException e) {
            if (!catchError) {
                throw e;
            }
            Log.w("CompatUtils", "startService", e);
        }
    }
}
