/*
 * A singleton that merges two SDK sources into one listener list: status changes from the meeting
 * service and six join or leave events from the in-meeting service. Each event goes to every
 * CommonEvent listener present when it arrives, in the order the listeners were added.
 */
package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.other;

import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.BaseCallback;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.SimpleInMeetingListener;

import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * Passes the meeting status and the questions and outcomes of joining on to its listeners.
 */
public class MeetingCommonCallback extends BaseCallback<MeetingCommonCallback.CommonEvent> {

    /**
     * A listener must implement all seven methods, because this interface has no empty defaults.
     */
    public interface CommonEvent {
        void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);

        void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);

        void onWebinarNeedRegister();

        void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);

        void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler);

        void onMeetingFail(int errorCode, int internalErrorCode);

        void onMeetingLeaveComplete(long ret);
    }

    private static MeetingCommonCallback instance;

    /**
     * Meeting status comes from the meeting service, not the in-meeting service, so it needs a
     * listener of its own.
     */
    private final MeetingServiceListener statusListener = new MeetingServiceListener() {
        @Override
        public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
            for (CommonEvent event : listeners()) {
                event.onMeetingStatusChanged(meetingStatus, errorCode, internalErrorCode);
            }
        }
    };

    /**
     * Only the six overridden events are forwarded; the base class drops every other in-meeting
     * event.
     */
    private final SimpleInMeetingListener inMeetingListener = new SimpleInMeetingListener() {
        @Override
        public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler) {
            for (CommonEvent event : listeners()) {
                // Each listener receives the same handler object, so if several listeners answer,
                // all their answers go to that one handler.
                event.onMeetingNeedPasswordOrDisplayName(needPassword, needDisplayName, handler);
            }
        }

        @Override
        public void onWebinarNeedRegister() {
            for (CommonEvent event : listeners()) {
                event.onWebinarNeedRegister();
            }
        }

        @Override
        public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler) {
            for (CommonEvent event : listeners()) {
                event.onJoinWebinarNeedUserNameAndEmail(handler);
            }
        }

        @Override
        public void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler) {
            for (CommonEvent event : listeners()) {
                event.onMeetingNeedColseOtherMeeting(handler);
            }
        }

        @Override
        public void onMeetingFail(int errorCode, int internalErrorCode) {
            for (CommonEvent event : listeners()) {
                event.onMeetingFail(errorCode, internalErrorCode);
            }
        }

        @Override
        public void onMeetingLeaveComplete(long ret) {
            for (CommonEvent event : listeners()) {
                event.onMeetingLeaveComplete(ret);
            }
        }
    };

    private MeetingCommonCallback() {
        // Both registrations happen once, with the singleton, and are not removed here;
        // getMeetingService and getInMeetingService must already return services at this point.
        ZoomSDK.getInstance().getMeetingService().addListener(statusListener);
        ZoomSDK.getInstance().getInMeetingService().addListener(inMeetingListener);
    }

    /**
     * Only after the SDK is initialised.
     */
    public static synchronized MeetingCommonCallback getInstance() {
        if (instance == null) {
            instance = new MeetingCommonCallback();
        }
        return instance;
    }
}
