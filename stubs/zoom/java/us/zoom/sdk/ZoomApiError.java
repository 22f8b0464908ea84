package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: what
 * a request such as {@link ZoomSDK#loginWithZoom} returns when it is made (its result comes later,
 * through a listener).
 */
public class ZoomApiError {
    public static final int ZOOM_API_ERROR_SUCCESS = 0;
    public static final int ZOOM_API_ERROR_SDK_NOT_INITIALIZED = 1;
    public static final int ZOOM_API_INVALID_PARAMETER = 2;
    public static final int ZOOM_API_ERROR_LOGGING_IN = 101;
}
