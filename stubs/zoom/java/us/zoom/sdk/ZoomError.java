package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * initialization result codes.
 */
public class ZoomError {
    public static final int ZOOM_ERROR_SUCCESS = 0;
}
