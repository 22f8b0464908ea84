package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: what
 * an in-meeting call returns.
 */
public enum MobileRTCSDKError {
    SDKERR_SUCCESS,
    SDKERR_WRONG_USEAGE,
    SDKERR_NO_PERMISSION,
    SDKERR_INVALID_PARAMETER,
    SDKERR_OTHER_ERROR
}
