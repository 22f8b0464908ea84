package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * result of an SMS verification step.
 */
public enum MobileRTCSMSVerificationError {
    SMSVerificationError_Success,
    SMSVerificationError_Failed
}
