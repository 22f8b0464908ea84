/*
 * Implements the SDK's authentication listener as one process-wide instance and forwards each
 * callback to the screens added through addListener. Screens pair addListener with removeListener.
 * Each of the four callbacks loops over getAll() and casts every entry to
 * ZoomDemoAuthenticationListener before calling the matching method.
 */
package lenovo.meeting.console.startjoinmeeting;

import us.zoom.androidlib.util.ListenerList;
import us.zoom.sdk.ZoomSDKAuthenticationListener;

/**
 * Registered with the meeting SDK once it is initialised; passes every login, logout and expiry
 * result on to the screens listening at the time.
 */
public class UserLoginCallback implements ZoomSDKAuthenticationListener {
    private static UserLoginCallback instance;

    /**
     * An untyped list, hence the casts; only ZoomDemoAuthenticationListener objects are added
     * through this class.
     */
    private final ListenerList listeners = new ListenerList();

    /**
     * What a screen implements to hear the results.
     */
    public interface ZoomDemoAuthenticationListener {
        void onZoomSDKLoginResult(long result);

        void onZoomSDKLogoutResult(long result);

        void onZoomIdentityExpired();

        void onZoomAuthIdentityExpired();
    }

    /**
     * Creating the instance does not register it with the SDK; that is a separate step after
     * initialisation.
     */
    public static synchronized UserLoginCallback getInstance() {
        if (instance == null) {
            instance = new UserLoginCallback();
        }
        return instance;
    }

    public void addListener(ZoomDemoAuthenticationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ZoomDemoAuthenticationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onZoomSDKLoginResult(long result) {
        // The result code is passed on unchanged, and each listener interprets it itself.
        for (Object listener : listeners.getAll()) {
            ((ZoomDemoAuthenticationListener) listener).onZoomSDKLoginResult(result);
        }
    }

    @Override
    public void onZoomSDKLogoutResult(long result) {
        for (Object listener : listeners.getAll()) {
            ((ZoomDemoAuthenticationListener) listener).onZoomSDKLogoutResult(result);
        }
    }

    @Override
    public void onZoomIdentityExpired() {
        for (Object listener : listeners.getAll()) {
            ((ZoomDemoAuthenticationListener) listener).onZoomIdentityExpired();
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        for (Object listener : listeners.getAll()) {
            ((ZoomDemoAuthenticationListener) listener).onZoomAuthIdentityExpired();
        }
    }
}
