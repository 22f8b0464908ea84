package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * options of a join or start. no_disconnect_audio keeps audio connected (connects it on entry).
 */
public class MeetingOptions {
    public boolean no_share;
    public boolean no_video;
    public boolean no_audio;
    public boolean no_disconnect_audio;
}
