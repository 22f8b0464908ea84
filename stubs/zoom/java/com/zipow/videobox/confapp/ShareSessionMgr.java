package com.zipow.videobox.confapp;

import java.nio.ByteBuffer;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * meeting's share session. One person shares at a time; starting makes you the active sharer and
 * stopping clears it, each told to the share listeners.
 */
public class ShareSessionMgr {
    /** getShareStatus: nobody shares. */
    public static final int SHARE_STATUS_NONE = 0;
    /** You share. */
    public static final int SHARE_STATUS_SENDING = 2;
    /** Someone else shares. */
    public static final int SHARE_STATUS_VIEWING = 3;

    private final ConfMgr confMgr;
    private boolean captureObject;
    private boolean attendeeAnnotationDisabled;

    ShareSessionMgr(ConfMgr confMgr) {
        this.confMgr = confMgr;
    }

    /**
     * Makes you the sharer; false while someone else shares or sharing is locked to the host.
     */
    public boolean startShare() {
        CmmUser myself = confMgr.getMyself();
        if (myself == null || getShareStatus() == SHARE_STATUS_VIEWING) {
            return false;
        }
        if (confMgr.isShareLocked() && !myself.isHost() && !myself.isCoHost()) {
            return false;
        }
        confMgr.setShareUserId(myself.getNodeId());
        return true;
    }

    /**
     * Ends your share; false when you don't share.
     */
    public boolean stopShare() {
        if (getShareStatus() != SHARE_STATUS_SENDING) {
            return false;
        }
        captureObject = false;
        confMgr.setShareUserId(0);
        return true;
    }

    public int getShareStatus() {
        long sharer = confMgr.getShareUserId();
        CmmUser myself = confMgr.getMyself();
        if (sharer == 0 || myself == null) {
            return SHARE_STATUS_NONE;
        }
        return sharer == myself.getNodeId() ? SHARE_STATUS_SENDING : SHARE_STATUS_VIEWING;
    }

    /**
     * Annotation is offered on the share under way; on yours unless you turned it off for others.
     */
    public boolean senderSupportAnnotation(long userId) {
        if (userId == 0 || userId != confMgr.getShareUserId()) {
            return false;
        }
        return getShareStatus() != SHARE_STATUS_SENDING || !attendeeAnnotationDisabled;
    }

    public void DisableAttendeeAnnotationForMySharedContent(boolean disable) {
        attendeeAnnotationDisabled = disable;
    }

    /**
     * Your share sends captured frames (true) or a view (false); needs your share running.
     */
    public boolean setCaptureObject(boolean frames) {
        if (getShareStatus() != SHARE_STATUS_SENDING) {
            return false;
        }
        captureObject = true;
        return true;
    }

    /**
     * Sends one captured screen frame of your share; the stand-in has no media server to send it
     * to.
     */
    public void setCaptureFrame(int width, int height, int rowStride, ByteBuffer pixels) {
    }

    /**
     * Nobody of the stand-in's meetings shares computer audio alone.
     */
    public long getPureComputerAudioSharingUserID() {
        return 0;
    }

    public boolean isViewingPureComputerAudio() {
        return false;
    }

    public boolean requestToStopPureComputerAudioShare(long userId) {
        return false;
    }
}
