/*
 * A lazily created singleton that starts SDK initialisation and relays the result to the caller's
 * callback. On success, the shared login callback is attached as the SDK's authentication listener
 * before the caller is told, so any login the caller then starts already has its results routed
 * there.
 */
package lenovo.meeting.console.initsdk;

import android.content.Context;

import lenovo.meeting.console.startjoinmeeting.UserLoginCallback;

import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Initialises the meeting SDK; on success the login results are routed through
 * {@link UserLoginCallback}.
 */
public class InitAuthSDKHelper {
    private static InitAuthSDKHelper instance;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized InitAuthSDKHelper getInstance() {
        if (instance == null) {
            instance = new InitAuthSDKHelper();
        }
        return instance;
    }

    public void initSDK(Context context, final InitAuthSDKCallback callback) {
        ZoomSDK.getInstance().initialize(context, new ZoomSDKInitializeListener() {
            @Override
            public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                if (errorCode == ZoomError.ZOOM_ERROR_SUCCESS) {
                    // Added only when initialisation succeeds; after a failure, no authentication
                    // listener is attached here.
                    ZoomSDK.getInstance().addAuthenticationListener(UserLoginCallback.getInstance());
                }
                // callback may be null; the result then serves only to attach the listener above.
                if (callback != null) {
                    callback.onZoomSDKInitializeResult(errorCode, internalErrorCode);
                }
            }

            @Override
            public void onZoomAuthIdentityExpired() {
                if (callback != null) {
                    callback.onZoomAuthIdentityExpired();
                }
            }
        });
    }
}
