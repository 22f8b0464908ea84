/*
 * Bound service whose binder implements TVAidl. Each bind returns a new TVBinder, and any string
 * received through onRecv is only logged at error level.
 */
package lenovo.meeting.console;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class TVPipeService extends Service {
    public TVPipeService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new TVBinder();
    }

    class TVBinder extends TVAidl.Stub {

        @Override
        public void onRecv(String s) throws RemoteException {
            Log.e("TVBinder","onRecv:"+s);
        }
    }
}
