package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: a
 * country a real-name check accepts phone numbers of.
 */
public class ZoomSDKCountryCode {
}
