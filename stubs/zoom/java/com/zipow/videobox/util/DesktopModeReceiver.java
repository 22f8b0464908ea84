package com.zipow.videobox.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: tells
 * its listener when the device enters or leaves desktop (desk dock) mode.
 */
public class DesktopModeReceiver extends BroadcastReceiver {
    public interface DesktopModeListener {
        void onDesktopModeChange(boolean desktopMode);
    }

    private DesktopModeListener listener;
    private Boolean desktopMode;

    public void setListener(DesktopModeListener listener) {
        this.listener = listener;
    }

    public void registerReceiver(Context context) {
        desktopMode = isDesktopMode(context);
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    private static boolean isDesktopMode(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return uiMode == Configuration.UI_MODE_TYPE_DESK;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = isDesktopMode(context);
        if (desktopMode == null || now != desktopMode) {
            desktopMode = now;
            if (listener != null) {
                listener.onDesktopModeChange(now);
            }
        }
    }
}
