package com.zipow.videobox.confapp;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: paces
 * repeated SDK calls from one caller.
 */
public class SDKConfContext {
    private final Map<String, Long> lastCalls = new HashMap<>();

    /**
     * False when the same caller key called less than intervalMs ago.
     */
    public synchronized boolean isVaildCallForSDK(String key, int intervalMs) {
        long now = android.os.SystemClock.uptimeMillis();
        Long last = lastCalls.get(key);
        lastCalls.put(key, now);
        return last == null || now - last >= intervalMs;
    }
}
