package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: hears
 * every change of the meeting status.
 */
public interface MeetingServiceListener {
    void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);
}
