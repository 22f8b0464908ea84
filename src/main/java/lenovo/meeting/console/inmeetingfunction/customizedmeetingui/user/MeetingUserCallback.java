/*
 * Relays the SDK's in-meeting user events to the UserEvent listeners that listeners() returns. The
 * single instance comes from the first getInstance call. Its constructor registers one
 * SimpleInMeetingListener with the SDK's in-meeting service. Each join, leave or host change is
 * then forwarded, unchanged, to each listener in turn.
 */
package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.user;

import java.util.List;

import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.BaseCallback;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.SimpleInMeetingListener;

import us.zoom.sdk.ZoomSDK;

/**
 * Passes joins, leaves and host changes on to its listeners.
 */
public class MeetingUserCallback extends BaseCallback<MeetingUserCallback.UserEvent> {

    public interface UserEvent {
        void onMeetingUserJoin(List<Long> userList);

        void onMeetingUserLeave(List<Long> userList);

        void onMeetingHostChanged(long userId);
    }

    /**
     * Created lazily under the class lock, so the SDK is handed this class's listener only once.
     */
    private static MeetingUserCallback instance;

    /**
     * The one object the SDK calls; it overrides just the three user events.
     */
    private final SimpleInMeetingListener listener = new SimpleInMeetingListener() {
        @Override
        public void onMeetingUserJoin(List<Long> userList) {
            // Every listener gets the same list object the SDK passed in, so a listener that
            // changes it changes what the later listeners see.
            for (UserEvent event : listeners()) {
                event.onMeetingUserJoin(userList);
            }
        }

        @Override
        public void onMeetingUserLeave(List<Long> userList) {
            for (UserEvent event : listeners()) {
                event.onMeetingUserLeave(userList);
            }
        }

        @Override
        public void onMeetingHostChanged(long userId) {
            for (UserEvent event : listeners()) {
                event.onMeetingHostChanged(userId);
            }
        }
    };

    private MeetingUserCallback() {
        // Registration is tied to the singleton's creation; later getInstance calls reuse it and
        // add no second SDK listener.
        ZoomSDK.getInstance().getInMeetingService().addListener(listener);
    }

    /**
     * Only after the SDK is initialised.
     */
    public static synchronized MeetingUserCallback getInstance() {
        if (instance == null) {
            instance = new MeetingUserCallback();
        }
        return instance;
    }
}
