// Stand-in for the JPush client library, which no registry here serves: its common service,
// which the app's PushService extends. Without the push service it has no work to do.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push client's background service. It binds to nothing and stops being needed as soon as
 * it is started.
 */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
