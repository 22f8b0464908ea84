package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: hears
 * the result of {@link ZoomSDK#initialize}.
 */
public interface ZoomSDKInitializeListener {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

    void onZoomAuthIdentityExpired();
}
