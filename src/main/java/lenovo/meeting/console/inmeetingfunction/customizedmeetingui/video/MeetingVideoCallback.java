/*
 * Relays the SDK's user-video status changes to the VideoEvent listeners that listeners() returns.
 * The single instance, made on the first getInstance call, registers its one
 * SimpleInMeetingListener with the in-meeting service in its constructor.
 */
package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.video;

import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.BaseCallback;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.SimpleInMeetingListener;

import us.zoom.sdk.ZoomSDK;

/**
 * Passes the meeting's video events on to its listeners.
 */
public class MeetingVideoCallback extends BaseCallback<MeetingVideoCallback.VideoEvent> {

    public interface VideoEvent {
        void onUserVideoStatusChanged(long userId);
    }

    private static MeetingVideoCallback instance;

    /**
     * Overrides only the video-status event, so all other in-meeting events stop here.
     */
    private final SimpleInMeetingListener listener = new SimpleInMeetingListener() {
        @Override
        public void onUserVideoStatusChanged(long userId) {
            // The user id is forwarded unchanged; each listener reads the new status itself.
            for (VideoEvent event : listeners()) {
                event.onUserVideoStatusChanged(userId);
            }
        }
    };

    private MeetingVideoCallback() {
        ZoomSDK.getInstance().getInMeetingService().addListener(listener);
    }

    /**
     * Only after the SDK is initialised.
     */
    public static synchronized MeetingVideoCallback getInstance() {
        if (instance == null) {
            instance = new MeetingVideoCallback();
        }
        return instance;
    }
}
