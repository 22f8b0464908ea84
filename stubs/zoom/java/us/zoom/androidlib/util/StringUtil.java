package us.zoom.androidlib.util;

/**
 * Stand-in for the meeting SDK's string helpers (the SDK can't be had here).
 */
public class StringUtil {
    public static boolean isEmptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isSameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
