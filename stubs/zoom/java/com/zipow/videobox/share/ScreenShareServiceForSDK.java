package com.zipow.videobox.share;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * foreground service that screen capture needs from Android Q on.
 */
public class ScreenShareServiceForSDK extends Service {
    private static final String CHANNEL = "screen_share";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "屏幕共享", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL)
                    .setContentTitle("正在共享屏幕")
                    .setSmallIcon(android.R.drawable.ic_menu_share)
                    .build();
            startForeground(1, notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
