package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * options of a join.
 */
public class JoinMeetingOptions extends MeetingOptions {
}
