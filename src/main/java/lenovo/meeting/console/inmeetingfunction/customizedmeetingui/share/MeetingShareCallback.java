/*
 * A singleton that subscribes to the app's own share controller instead of the SDK and forwards
 * its two share events to each ShareEvent listener, in the order the listeners were added.
 */
package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.share;

import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.BaseCallback;
import lenovo.meeting.console.viewmodel.InMeetingShareControllerImpl;

import us.zoom.sdk.InMeetingShareController;

/**
 * Passes the share events of the app's share controller on to its listeners.
 */
public class MeetingShareCallback extends BaseCallback<MeetingShareCallback.ShareEvent> {

    public interface ShareEvent {
        void onShareActiveUser(long userId);

        void onShareUserReceivingStatus(long userId);
    }

    private static MeetingShareCallback instance;

    /**
     * Implements the controller's share interface; built once and kept for the life of the
     * singleton.
     */
    private final InMeetingShareController.InMeetingShareListener listener = new InMeetingShareController.InMeetingShareListener() {
        @Override
        public void onShareActiveUser(long userId) {
            for (ShareEvent event : listeners()) {
                event.onShareActiveUser(userId);
            }
        }

        @Override
        public void onShareUserReceivingStatus(long userId) {
            for (ShareEvent event : listeners()) {
                event.onShareUserReceivingStatus(userId);
            }
        }
    };

    private MeetingShareCallback() {
        // Done once, on the first getInstance, and not undone anywhere in this class.
        InMeetingShareControllerImpl.getInstance().addListener(listener);
    }

    public static synchronized MeetingShareCallback getInstance() {
        if (instance == null) {
            instance = new MeetingShareCallback();
        }
        return instance;
    }
}
