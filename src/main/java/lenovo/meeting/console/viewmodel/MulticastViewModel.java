/*
 * Reads and writes the integer system setting named "multicast" through a ContentResolver.
 * saveMulticast stores a value and then signals observers of that setting's URI, and getMulticast
 * returns the stored value. Each instance registers an observer on that URI at construction, with
 * callbacks delivered through the instance's handler; notifyForDescendants is true.
 */
package lenovo.meeting.console.viewmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public class MulticastViewModel {

    public MulticastViewModel(Context context) {
        this.context = context;
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("multicast"), true, new ContentObserver(handler) {

            @Override
            public boolean deliverSelfNotifications() {
                return super.deliverSelfNotifications();
            }

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);

            }
        });
    }

    private Context context;
    /**
     * Field initializers run before the constructor body, so this handler already exists when the
     * constructor hands it to the observer, even though it is declared below. new Handler() binds
     * to the constructing thread's looper.
     */
    private Handler handler = new Handler();

    public static void saveMulticast(ContentResolver resolver,int value) {
        Uri multicastUri = Settings.System.getUriFor("multicast");
        Settings.System.putInt(resolver,"multicast",value);
        // Observers registered on the setting's URI are signalled explicitly after the write, with
        // no specific observer passed.
        resolver.notifyChange(multicastUri,null);
    }


    public static int getMulticast(ContentResolver resolver) {
        Uri multicastUri = Settings.System.getUriFor("multicast");
        int multicast = 0;
        try {
            multicast = Settings.System.getInt(resolver, "multicast");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return multicast;
    }

}
