package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: what
 * a join names.
 */
public class JoinMeetingParams {
    public String meetingNo;
    public String displayName;
    public String password;
}
