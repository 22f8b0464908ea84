package us.zoom.sdk;

import android.content.Context;

import com.zipow.videobox.VideoBoxApplication;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.sdk.SDKMainHandler;

import us.zoom.androidlib.util.ListenerList;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had. The
 * entry point: initialization, sign-in with the meeting account and the services. The engine has no
 * servers: sign-in accepts any non-empty account and password, and meetings are held in memory by
 * {@link ConfMgr}. Results reach the listeners posted on the main looper.
 */
public class ZoomSDK {
    private static ZoomSDK instance;

    private boolean initialized;
    private boolean loggingIn;
    private String account;
    private final ListenerList authListeners = new ListenerList();
    private final MeetingSettingsHelper settingsHelper = new MeetingSettingsHelper();
    private MeetingService meetingService;
    private InMeetingService inMeetingService;
    private PreMeetingService preMeetingService;
    private SmsService smsService;

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    /**
     * Sets the SDK up; the listener hears success once it is done.
     */
    public void initialize(Context context, final ZoomSDKInitializeListener listener) {
        VideoBoxApplication.init(context.getApplicationContext());
        SDKMainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    meetingService = new MeetingService();
                    inMeetingService = new InMeetingService();
                    preMeetingService = new PreMeetingService();
                    smsService = new SmsService();
                    initialized = true;
                }
                listener.onZoomSDKInitializeResult(ZoomError.ZOOM_ERROR_SUCCESS, 0);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isLoggedIn() {
        return account != null;
    }

    /**
     * The signed-in meeting account, or null.
     */
    public String getLoggedInAccount() {
        return account;
    }

    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        authListeners.add(listener);
    }

    public void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        authListeners.remove(listener);
    }

    /**
     * Starts a sign-in; every authentication listener hears the result (0 = signed in).
     */
    public int loginWithZoom(final String userName, String password) {
        if (!initialized) {
            return ZoomApiError.ZOOM_API_ERROR_SDK_NOT_INITIALIZED;
        }
        if (loggingIn) {
            return ZoomApiError.ZOOM_API_ERROR_LOGGING_IN;
        }
        if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
            return ZoomApiError.ZOOM_API_INVALID_PARAMETER;
        }
        loggingIn = true;
        SDKMainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                loggingIn = false;
                account = userName;
                for (Object o : authListeners.getAll()) {
                    ((ZoomSDKAuthenticationListener) o).onZoomSDKLoginResult(0);
                }
            }
        });
        return ZoomApiError.ZOOM_API_ERROR_SUCCESS;
    }

    /**
     * Signs out; every authentication listener hears 0. False when nobody is signed in.
     */
    public boolean logoutZoom() {
        if (account == null) {
            return false;
        }
        SDKMainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                account = null;
                for (Object o : authListeners.getAll()) {
                    ((ZoomSDKAuthenticationListener) o).onZoomSDKLogoutResult(0);
                }
            }
        });
        return true;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return settingsHelper;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public InMeetingService getInMeetingService() {
        return inMeetingService;
    }

    public PreMeetingService getPreMeetingService() {
        return preMeetingService;
    }

    public SmsService getSmsService() {
        return smsService;
    }

    /**
     * The signed-in account, or null while nobody is signed in.
     */
    public AccountService getAccountService() {
        return account == null ? null : new AccountService(account);
    }
}
