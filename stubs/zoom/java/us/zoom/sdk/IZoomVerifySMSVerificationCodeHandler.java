package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * answers the code an SMS brought.
 */
public interface IZoomVerifySMSVerificationCodeHandler {
}
