package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: hears
 * sign-in and sign-out results.
 */
public interface ZoomSDKAuthenticationListener {
    void onZoomSDKLoginResult(long result);

    void onZoomSDKLogoutResult(long result);

    void onZoomIdentityExpired();

    void onZoomAuthIdentityExpired();
}
