package com.zipow.videobox.util;

import android.content.Context;

import com.zipow.videobox.VideoBoxApplication;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * SDK's own preferences.
 */
public class PreferenceUtil {
    private static final String FILE = "zoom_sdk_preferences";

    public static boolean readBooleanValue(String key, boolean defaultValue) {
        VideoBoxApplication context = VideoBoxApplication.getInstance();
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
