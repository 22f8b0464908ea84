package us.zoom.sdk;

import java.util.List;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: hears
 * the results of the scheduled-meeting calls (0 = done).
 */
public interface PreMeetingServiceListener {
    void onListMeeting(int result, List<Long> meetingUniqueIdList);

    void onScheduleMeeting(int result, long meetingUniqueId);

    void onUpdateMeeting(int result, long meetingUniqueId);

    void onDeleteMeeting(int result);
}
