package us.zoom.sdk;

import android.content.Context;

import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.ptapp.PTApp;

import us.zoom.androidlib.util.ListenerList;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: joins
 * and starts meetings. A call returns 0 when it is under way; the status then moves CONNECTING →
 * INMEETING (see {@link ConfMgr}), each step told to every listener.
 */
public class MeetingService {
    private final ListenerList listeners = new ListenerList();

    MeetingService() {
    }

    public void addListener(MeetingServiceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells every listener the status; the engine calls this on the main thread.
     */
    public void notifyStatus(MeetingStatus status, int errorCode) {
        for (Object o : listeners.getAll()) {
            ((MeetingServiceListener) o).onMeetingStatusChanged(status, errorCode, 0);
        }
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        if (params == null || params.meetingNo == null || params.meetingNo.length() == 0) {
            return ZoomApiError.ZOOM_API_INVALID_PARAMETER;
        }
        return ConfMgr.getInstance().openMeeting(params.meetingNo, params.displayName, params.password, false);
    }

    /**
     * Starts the signed-in user's meeting; the number must be the user's personal meeting number.
     */
    public int startMeetingWithParams(Context context, StartMeetingParams4NormalUser params, StartMeetingOptions options) {
        if (!ZoomSDK.getInstance().isLoggedIn() || params == null || params.meetingNo == null) {
            return ZoomApiError.ZOOM_API_INVALID_PARAMETER;
        }
        if (!params.meetingNo.equals(String.valueOf(PTApp.getInstance().getCurrentUserProfile().getRoomMeetingID()))) {
            return ZoomApiError.ZOOM_API_INVALID_PARAMETER;
        }
        return ConfMgr.getInstance().openMeeting(params.meetingNo, null, null, true);
    }

    public MeetingStatus getMeetingStatus() {
        return ConfMgr.getInstance().getMeetingStatus();
    }

    /**
     * The number of the meeting under way, 0 when there is none.
     */
    public long getCurrentRtcMeetingNumber() {
        return ConfMgr.getInstance().getMeetingNumber();
    }

    /**
     * Shows the SDK's own meeting screen; with the customized meeting UI on, the app shows its
     * own, so there is nothing to show.
     */
    public void returnToMeeting(Context context) {
    }
}
