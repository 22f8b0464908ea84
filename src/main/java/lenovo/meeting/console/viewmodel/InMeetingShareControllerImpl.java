/*
 * Implements the SDK share controller on top of the conference's share session, the screen-share
 * managers and the conference UI callbacks. Most actions first check that a meeting is in progress
 * and that the user is not a webinar attendee, then turn a boolean from the session into a
 * MobileRTCSDKError. Screen sharing takes two calls in order: startShareScreenSession opens the
 * share session and hands the capture intent to SDKScreenShareMgr. startShareScreenContent then
 * sets the capture object and starts capture if the manager is sharing. View sharing keeps the
 * single active MobileRTCShareView in mShareView, cleared by stopShareView or when the conference
 * ends. User-status callbacks are resolved to node ids and passed on to listeners registered
 * through addListener.
 */
package lenovo.meeting.console.viewmodel;

import android.content.Intent;

import com.zipow.annotate.AnnoDataMgr;
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.ConfUI;
import com.zipow.videobox.confapp.SdkConfUIBridge;
import com.zipow.videobox.confapp.ShareSessionMgr;
import com.zipow.videobox.sdk.SDKCustomizedMeetingUIHelper;
import com.zipow.videobox.share.ScreenShareMgr;

import us.zoom.androidlib.util.ListenerList;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.MobileRTCShareView;

public class InMeetingShareControllerImpl implements InMeetingShareController {
    /**
     * Public and mutable, and the constructor overwrites it too, so getInstance returns the most
     * recently constructed instance.
     */
    public static InMeetingShareController s_instance = null;

    /**
     * Holds at most one shared view; startShareViewContent refuses another while this is set.
     */
    private MobileRTCShareView mShareView;
    private ListenerList mListenerList = new ListenerList();

    /**
     * Creates the instance on first call. Because the constructor registers with SdkConfUIBridge,
     * this is also what starts conference callbacks for the controller.
     */
    public static InMeetingShareController getInstance() {
        if (null == s_instance) {
            s_instance = new InMeetingShareControllerImpl();
        }
        return s_instance;
    }

    /**
     * Each construction registers its own conference listener with SdkConfUIBridge and replaces
     * s_instance.
     */
    public InMeetingShareControllerImpl() {
        SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
        s_instance = this;
    }

    @Override
    public void addListener(InMeetingShareListener listener) {
        mListenerList.add(listener);
    }

    @Override
    public void removeListener(InMeetingShareListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * The order of checks decides the error: outside a meeting gives WRONG_USEAGE, an attendee
     * gives NO_PERMISSION and a null intent gives INVALID_PARAMETER. Any failure inside
     * startShareViewSession is flattened to OTHER_ERROR. The intent reaches prepare only once the
     * session is open.
     */
    @Override
    public MobileRTCSDKError startShareScreenSession(Intent intent) {
        if (!SDKMeetingInterfaceHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        if (SDKMeetingInterfaceHelper.isWebinarAttendee())
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;

        if (null == intent)
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;

        if (startShareViewSession() != MobileRTCSDKError.SDKERR_SUCCESS)
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;

        SDKScreenShareMgr.getInstance().prepare(intent);

        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    /**
     * The result reflects only setShareCaptureObject, and startShare runs only when
     * SDKScreenShareMgr already reports sharing. If the capture object is set but the manager is
     * not sharing, the call returns SUCCESS with no capture started.
     */
    @Override
    public MobileRTCSDKError startShareScreenContent() {

        if (!SDKMeetingInterfaceHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        if (SDKMeetingInterfaceHelper.isWebinarAttendee())
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;

        boolean captureObjectSet = setShareCaptureObject();

        if(SDKScreenShareMgr.getInstance().isSharing()) {
            SDKScreenShareMgr.getInstance().startShare();
        }

        return captureObjectSet ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * Local capture is stopped before the meeting checks. It stops even when the call then returns
     * WRONG_USEAGE or NO_PERMISSION and leaves the share session untouched.
     */
    @Override
    public MobileRTCSDKError stopShareScreen() {
        if(SDKScreenShareMgr.getInstance().isSharing()) {
            SDKScreenShareMgr.getInstance().stopShare();
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        if (SDKMeetingInterfaceHelper.isWebinarAttendee())
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;

        return stopShareSession() ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * After the session starts, the current attendee-annotation setting from AnnoDataMgr is
     * applied to the content being shared. If that second share-object lookup finds nothing, the
     * setting is skipped and the result is still SUCCESS.
     */
    @Override
    public MobileRTCSDKError startShareViewSession() {
        if (!SDKMeetingInterfaceHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        if (SDKMeetingInterfaceHelper.isWebinarAttendee())
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;

        ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
        if (null == shareSession)
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        if (!shareSession.startShare())
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;

        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj != null) {
            shareObj.DisableAttendeeAnnotationForMySharedContent(AnnoDataMgr.getInstance().getAttendeeAnnotateDisable());
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError startShareViewContent(MobileRTCShareView view) {

        if (!SDKMeetingInterfaceHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        if (SDKMeetingInterfaceHelper.isWebinarAttendee())
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;

        // A second view while one is active returns INVALID_PARAMETER rather than replacing it, so
        // stopShareView must come first.
        if (null != mShareView)
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;

        mShareView = view;

        boolean captureObjectSet = setShareCaptureObject();

        // The view is started even when the capture object could not be set. In that case the
        // result is OTHER_ERROR while mShareView stays set.
        view.start(true);

        return captureObjectSet ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * Stops and releases the view before the meeting checks, so the local view stops whatever
     * error follows.
     */
    @Override
    public MobileRTCSDKError stopShareView() {
        if (null != mShareView) {
            mShareView.stop();
            mShareView = null;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        if (SDKMeetingInterfaceHelper.isWebinarAttendee())
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;

        return stopShareSession() ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * Outside a meeting this reports unlocked rather than an error.
     */
    @Override
    public boolean isShareLocked() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        return ConfMgr.getInstance().isShareLocked();
    }

    /**
     * Only a host or co-host may change the lock. true sends the lock command and false the unlock
     * command, and the result is whether handleConfCmd accepted it.
     */
    @Override
    public MobileRTCSDKError lockShare(boolean value) {
        if (!SDKMeetingInterfaceHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        CmmUser mySelf = ConfMgr.getInstance().getMyself();
        if (null == mySelf)
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        if (!mySelf.isHost() && !mySelf.isCoHost())
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;

        boolean ret = ConfMgr.getInstance().handleConfCmd(value ? ConfMgr.CONF_CMD_LOCK_SHARE : ConfMgr.CONF_CMD_UNLOCK_SHARE);

        return ret ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * True only while this user's share session is in the sending state.
     */
    @Override
    public boolean isSharingOut() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();

        if (null == shareSession)
            return false;

        return shareSession.getShareStatus() == ShareSessionMgr.SHARE_STATUS_SENDING;
    }

    /**
     * Needs both the sending state and one of the two screen-share managers capturing. Sharing a
     * view alone gives true from isSharingOut but false here.
     */
    @Override
    public boolean isSharingScreen() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        return isSharingOut() && (SDKScreenShareMgr.getInstance().isSharing() || ScreenShareMgr.getInstance().isSharing());
    }


    /**
     * The viewing state means another participant's share is being received. This check calls
     * isInMeeting with false, unlike the other methods.
     */
    @Override
    public boolean isOtherSharing() {
        if (!SDKMeetingInterfaceHelper.isInMeeting(false)) {
            return false;
        }

        ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();

        if (null == shareSession) {
            return false;
        }

        return shareSession.getShareStatus() == ShareSessionMgr.SHARE_STATUS_VIEWING;
    }

    /**
     * Returns false outside a meeting or without a share session; otherwise the session decides
     * for that user id.
     */
    @Override
    public boolean isSenderSupportAnnotation(long userID) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
        if (shareSession != null) {
            return shareSession.senderSupportAnnotation(userID);
        }

        return false;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
        // When the conference ends, the shared view is stopped and released so a later
        // startShareViewContent can accept a new one. Every status event is reported as handled.
        @Override
        public boolean onConfStatusChanged2(int event, long data) {
            if (event == ConfUI.CONF_STATUS_ENDED) {
                if (null != mShareView) {
                    mShareView.stop();
                    mShareView = null;
                }
            }

            return true;
        }

        @Override
        public boolean onUserStatusChanged(int event, long id, int data) {
            return sinkUserStatusChanged(event, id);
        }

        // Annotation start and stop reach SDKScreenShareMgr only under the customized meeting UI
        // and while this user is sharing the screen.
        @Override
        public void onAnnotateStartedUp(boolean annotating, long ownerUserId) {
            if (SDKCustomizedMeetingUIHelper.isSdkUsingCustomizedMeetingUI()) {
                if (!isSharingScreen())
                    return;

                SDKScreenShareMgr.getInstance().onAnnotateStartedUp(annotating, ownerUserId);
            }
        }

        @Override
        public void onAnnotateShutDown() {
            if (SDKCustomizedMeetingUIHelper.isSdkUsingCustomizedMeetingUI()) {
                if (!isSharingScreen())
                    return;

                SDKScreenShareMgr.getInstance().onAnnotateShutDown();
            }
        }
    };

    /**
     * Returns false outside a meeting or without a share session, which callers turn into
     * OTHER_ERROR.
     */
    private boolean setShareCaptureObject() {
        if (!SDKMeetingInterfaceHelper.isInMeeting())
            return false;

        ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();

        if (null == shareSession)
            return false;
            
        return shareSession.setCaptureObject(false);
    }

    /**
     * Performs no meeting checks of its own; both stop methods run them before calling this.
     */
    private boolean stopShareSession() {
        ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
        if (null == shareSession)
            return false;

        return shareSession.stopShare();
    }

    /**
     * In silent mode the event is swallowed and reported as handled. An unresolvable user gives
     * node -1. Such events are dropped with false, except the active-sharer event. If the user id
     * is unknown and the event is USER_STATUS_ACTIVE_SHARER, every listener gets
     * onShareActiveUser(-1). Event 53 with the same id returns false and reaches no listener.
     */
    private boolean sinkUserStatusChanged(int event, long id) {
        boolean inSilentMode = SDKMeetingInterfaceHelper.isInSlientMode();
        if (inSilentMode) {
            return true;
        }

        long nodeId = getNodeIdByUserId(id);
        // event 52: active sharer selected, event 53: sharer receiving status
        if (nodeId == -1 && event != ConfUI.USER_STATUS_ACTIVE_SHARER) {
            return false;
        }

        // A null listener array counts as no listeners, and the event is still reported as
        // handled.
        Object[] listenObjects = mListenerList.getAll();
        if (null == listenObjects) {
            return true;
        }

        for (Object object : listenObjects) {
            InMeetingShareListener listener = (InMeetingShareListener) object;
            switch (event) {
                case ConfUI.USER_STATUS_ACTIVE_SHARER:
                    listener.onShareActiveUser(nodeId);
                    break;
                case 53:
                    listener.onShareUserReceivingStatus(nodeId);
                    break;

                default:
                    break;
            }
        }

        return true;
    }

    /**
     * -1 is the sentinel for a user id the conference does not know.
     */
    private long getNodeIdByUserId(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (null == user)
            return -1;

        return user.getNodeId();
    }
}
