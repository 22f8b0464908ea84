/*
 * A singleton that registers one in-meeting listener with the SDK and hands its three audio events
 * to each AudioEvent added through BaseCallback, in the order the listeners were added.
 */
package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.audio;

import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.BaseCallback;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.SimpleInMeetingListener;

import us.zoom.sdk.ZoomSDK;

/**
 * Passes the meeting's audio events on to its listeners.
 */
public class MeetingAudioCallback extends BaseCallback<MeetingAudioCallback.AudioEvent> {

    /**
     * Implemented by screens that track audio: the first two methods carry the user whose audio
     * changed, and the last carries the new audio source type.
     */
    public interface AudioEvent {
        void onUserAudioStatusChanged(long userId);

        void onUserAudioTypeChanged(long userId);

        void onMyAudioSourceTypeChanged(int type);
    }

    private static MeetingAudioCallback instance;

    private final SimpleInMeetingListener listener = new SimpleInMeetingListener() {
        @Override
        public void onUserAudioStatusChanged(long userId) {
            for (AudioEvent event : listeners()) {
                event.onUserAudioStatusChanged(userId);
            }
        }

        @Override
        public void onUserAudioTypeChanged(long userId) {
            for (AudioEvent event : listeners()) {
                event.onUserAudioTypeChanged(userId);
            }
        }

        @Override
        public void onMyAudioSourceTypeChanged(int type) {
            for (AudioEvent event : listeners()) {
                event.onMyAudioSourceTypeChanged(type);
            }
        }
    };

    private MeetingAudioCallback() {
        // Registered once, when the singleton is first built, and never removed here, so it keeps
        // receiving events for the rest of the process.
        ZoomSDK.getInstance().getInMeetingService().addListener(listener);
    }

    /**
     * Only after the SDK is initialised.
     */
    public static synchronized MeetingAudioCallback getInstance() {
        if (instance == null) {
            instance = new MeetingAudioCallback();
        }
        return instance;
    }
}
