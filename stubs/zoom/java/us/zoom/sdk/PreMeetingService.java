package us.zoom.sdk;

import com.zipow.videobox.ptapp.PTApp;
import com.zipow.videobox.sdk.SDKMainHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.ListenerList;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * signed-in account's scheduled meetings, kept in memory for as long as the process lives. Results
 * reach the listeners posted on the main looper.
 */
public class PreMeetingService {
    public enum ScheduleOrEditMeetingError {
        SUCCESS,
        NOT_LOGGED_IN,
        INVALID_PARAMETER,
        MEETING_NOT_FOUND
    }

    private final ListenerList listeners = new ListenerList();
    /**
     * Meetings are kept only in this process's memory, one map per signed-in account, so they are
     * lost when the process ends, unlike the real SDK, where scheduled meetings are held by Zoom's
     * servers.
     */
    private final Map<String, Map<Long, MeetingItem>> meetingsByAccount = new HashMap<>();
    private long nextUniqueId = 1;

    PreMeetingService() {
    }

    public void addListener(PreMeetingServiceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PreMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    private Map<Long, MeetingItem> meetings() {
        String account = ZoomSDK.getInstance().getLoggedInAccount();
        if (account == null) {
            return null;
        }
        Map<Long, MeetingItem> meetings = meetingsByAccount.get(account);
        if (meetings == null) {
            meetings = new LinkedHashMap<>();
            meetingsByAccount.put(account, meetings);
        }
        return meetings;
    }

    private interface Notice {
        void tell(PreMeetingServiceListener listener);
    }

    private void post(final Notice notice) {
        SDKMainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (Object o : listeners.getAll()) {
                    notice.tell((PreMeetingServiceListener) o);
                }
            }
        });
    }

    public MeetingItem createScheduleMeetingItem() {
        return new MeetingItem();
    }

    /**
     * Gives the meeting its unique id and its number (the personal meeting number when asked,
     * otherwise a number of its own).
     */
    public ScheduleOrEditMeetingError scheduleMeeting(MeetingItem item) {
        Map<Long, MeetingItem> meetings = meetings();
        if (meetings == null) {
            return ScheduleOrEditMeetingError.NOT_LOGGED_IN;
        }
        if (item == null || item.getMeetingTopic() == null || item.getDurationInMinutes() < 0) {
            return ScheduleOrEditMeetingError.INVALID_PARAMETER;
        }
        final long id = nextUniqueId++;
        // The stub makes up the number locally as 9000000000 plus the unique id (id 1 gives
        // 9000000001), whereas the real service gets the meeting number from Zoom's servers.
        long number = item.isUsePmiAsMeetingID() ? PTApp.getInstance().getCurrentUserProfile().getRoomMeetingID()
                : 9000000000L + id;
        MeetingItem stored = item.copy();
        stored.setIds(id, number);
        meetings.put(id, stored);
        post(new Notice() {
            @Override
            public void tell(PreMeetingServiceListener listener) {
                listener.onScheduleMeeting(0, id);
            }
        });
        return ScheduleOrEditMeetingError.SUCCESS;
    }

    public ScheduleOrEditMeetingError editMeeting(MeetingItem item) {
        Map<Long, MeetingItem> meetings = meetings();
        if (meetings == null) {
            return ScheduleOrEditMeetingError.NOT_LOGGED_IN;
        }
        if (item == null || !meetings.containsKey(item.getMeetingUniqueId())) {
            return ScheduleOrEditMeetingError.MEETING_NOT_FOUND;
        }
        final long id = item.getMeetingUniqueId();
        meetings.put(id, item.copy());
        post(new Notice() {
            @Override
            public void tell(PreMeetingServiceListener listener) {
                listener.onUpdateMeeting(0, id);
            }
        });
        return ScheduleOrEditMeetingError.SUCCESS;
    }

    public boolean deleteMeeting(long uniqueId) {
        Map<Long, MeetingItem> meetings = meetings();
        final boolean deleted = meetings != null && meetings.remove(uniqueId) != null;
        post(new Notice() {
            @Override
            public void tell(PreMeetingServiceListener listener) {
                listener.onDeleteMeeting(deleted ? 0 : 1);
            }
        });
        return deleted;
    }

    /**
     * Lists the ids of the signed-in account's meetings; listeners hear onListMeeting.
     */
    public boolean listMeeting() {
        Map<Long, MeetingItem> meetings = meetings();
        final List<Long> ids = meetings == null ? new ArrayList<Long>() : new ArrayList<>(meetings.keySet());
        final int result = meetings == null ? 1 : 0;
        post(new Notice() {
            @Override
            public void tell(PreMeetingServiceListener listener) {
                listener.onListMeeting(result, ids);
            }
        });
        return result == 0;
    }

    public MeetingItem getMeetingItemByUniqueId(long uniqueId) {
        Map<Long, MeetingItem> meetings = meetings();
        MeetingItem item = meetings == null ? null : meetings.get(uniqueId);
        return item == null ? null : item.copy();
    }
}
