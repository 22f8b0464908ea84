package us.zoom.sdk;

import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ListenerList;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * meeting under way, read from the in-memory meeting of {@link ConfMgr}.
 */
public class InMeetingService {
    private final ListenerList listeners = new ListenerList();
    private final InMeetingAudioController audioController = new InMeetingAudioController();
    private final InMeetingVideoController videoController = new InMeetingVideoController();
    private final InMeetingRemoteController remoteController = new InMeetingRemoteController();

    InMeetingService() {
    }

    public void addListener(InMeetingServiceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    /**
     * The listeners, for the engine to tell them what happened.
     */
    public Object[] getListeners() {
        return listeners.getAll();
    }

    public InMeetingAudioController getInMeetingAudioController() {
        return audioController;
    }

    public InMeetingVideoController getInMeetingVideoController() {
        return videoController;
    }

    public InMeetingRemoteController getInMeetingRemoteController() {
        return remoteController;
    }

    public long getCurrentMeetingNumber() {
        return ConfMgr.getInstance().getMeetingNumber();
    }

    public boolean isMeetingConnected() {
        return ConfMgr.getInstance().isConfConnected();
    }

    public boolean isWebinarMeeting() {
        return ConfMgr.getInstance().isWebinar();
    }

    /**
     * The people in the meeting, null when there is none.
     */
    public List<Long> getInMeetingUserList() {
        if (!isMeetingConnected()) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        for (CmmUser user : ConfMgr.getInstance().getUsers()) {
            ids.add(user.getNodeId());
        }
        return ids;
    }

    public boolean isMyself(long userId) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.getNodeId() == userId;
    }

    public boolean isMeetingHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isHost();
    }

    public InMeetingUserInfo getMyUserInfo() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself == null ? null : getUserInfoById(myself.getNodeId());
    }

    public InMeetingUserInfo getUserInfoById(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null) {
            return null;
        }
        InMeetingUserInfo.InMeetingUserRole role = user.isHost() ? InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST
                : user.isCoHost() ? InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST
                : InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
        return new InMeetingUserInfo(userId, user.getScreenName(), role);
    }

    /**
     * The person sharing, 0 when nobody shares.
     */
    public long activeShareUserID() {
        return ConfMgr.getInstance().getShareUserId();
    }

    /**
     * Leaves the meeting, or ends it for everyone when end is true and you host it.
     */
    public void leaveCurrentMeeting(boolean end) {
        ConfMgr.getInstance().leave(end);
    }
}
