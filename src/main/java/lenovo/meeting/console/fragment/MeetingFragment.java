package lenovo.meeting.console.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import lenovo.meeting.console.Constant;
import lenovo.meeting.console.activity.MainActivity;

import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * Base of the screens that join or start meetings. While attached it hears the meeting status
 * (if the SDK is ready then; otherwise the subclass registers on SDKInitializeEvent) and opens
 * the meeting screen as soon as a meeting is connecting.
 */
public abstract class MeetingFragment extends Fragment implements MeetingServiceListener {

    /**
     * The host activity, set on attach.
     */
    protected Activity activity;

    /**
     * Set when a start has to wait for the running meeting to end; the subclass replays the start
     * once the status is idle again.
     */
    protected boolean mbPendingStartMeeting = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (meetingService != null) {
            meetingService.addListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (meetingService != null) {
            meetingService.removeListener(this);
        }
    }

    /**
     * Fills the options from the switches of the settings screen ("meeting_settings"): video off,
     * microphone muted, audio connected on entry (on unless switched off).
     */
    protected void fillDefaultMeetingOptions(MeetingOptions opts) {
        SharedPreferences settings = activity.getSharedPreferences(Constant.SP_SETTINGS, Context.MODE_PRIVATE);
        opts.no_video = settings.getBoolean(Constant.SP_NO_VIDEO, false);
        opts.no_audio = settings.getBoolean(Constant.SP_NO_AUDIO, false);
        opts.no_disconnect_audio = settings.getBoolean(Constant.SP_AUTO_CONNECT_AUDIO, true);
    }

    /**
     * Opens the meeting screen.
     */
    public abstract void showMeetingUi();

    /**
     * Brings the host activity's meeting window up to date with the meeting status.
     */
    public void refreshUI() {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).refreshUI();
        }
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        if (meetingStatus == MeetingStatus.MEETING_STATUS_CONNECTING) {
            showMeetingUi();
        }
        refreshUI();
    }
}
