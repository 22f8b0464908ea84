package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * answers a real-name check with a phone number, or leaves.
 */
public interface IZoomRetrieveSMSVerificationCodeHandler {
    boolean retrieve(String countryCode, String phoneNumber);

    boolean cancelAndLeaveMeeting();
}
