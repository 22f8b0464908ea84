package lenovo.meeting.console.startjoinmeeting.emailloginuser;

import us.zoom.sdk.ZoomApiError;
import us.zoom.sdk.ZoomSDK;

/**
 * Logs in to the meeting SDK with the meeting account. The result arrives later through
 * UserLoginCallback.
 */
public class EmailUserLoginHelper {
    private static EmailUserLoginHelper instance;

    public static synchronized EmailUserLoginHelper getInstance() {
        if (instance == null) {
            instance = new EmailUserLoginHelper();
        }
        return instance;
    }

    /**
     * Returns 0 when the login was sent, 1 while the SDK is not initialised (the caller retries),
     * 101 while a login is already under way, another code for a refused request.
     */
    public int login(String account, String password) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isInitialized()) {
            return ZoomApiError.ZOOM_API_ERROR_SDK_NOT_INITIALIZED;
        }
        return zoomSDK.loginWithZoom(account, password);
    }
}
