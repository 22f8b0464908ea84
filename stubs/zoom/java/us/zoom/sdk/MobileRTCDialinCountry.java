package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * dial-in countries a scheduled meeting lists; the stand-in has no telephone bridge, so it names
 * none.
 */
public class MobileRTCDialinCountry {
}
