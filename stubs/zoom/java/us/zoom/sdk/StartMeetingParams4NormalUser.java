package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: what
 * a signed-in user's start names.
 */
public class StartMeetingParams4NormalUser {
    public String meetingNo;
}
