// Stand-in for the JPush client library, which no registry here serves: the push service itself
// can't be had, so this keeps only what the app calls, a registration id per install.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Entry point of the push client. {@link #init(Context)} gives this install a registration id
 * (random, made once and kept in preferences); {@link #getRegistrationID(Context)} returns it, or
 * null while init has never been called.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;

    private JPushInterface() {
    }

    /**
     * Turns debug logging of this client on or off.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Registers this install: makes its registration id the first time, keeps the existing one
     * afterwards.
     */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        if (debugMode) {
            Log.d(TAG, "init, registration id " + id);
        }
    }

    /**
     * The registration id of this install, or null before {@link #init(Context)} was called.
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, null);
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
