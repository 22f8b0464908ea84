package com.zipow.videobox.confapp;

import android.os.Bundle;

import us.zoom.sdk.MeetingItem;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: what
 * the meeting under way offers. The stand-in's meetings are plain meetings: no webinar, chat on,
 * silent mode supported, no feedback, camera control or recording limits.
 */
public class CmmConfContext {
    private final ConfMgr confMgr;
    private final SDKConfContext sdkConfContext = new SDKConfContext();

    CmmConfContext(ConfMgr confMgr) {
        this.confMgr = confMgr;
    }

    /**
     * The parameters the meeting was opened with; the stand-in opens meetings with none.
     */
    public Bundle getAppContextParams() {
        return new Bundle();
    }

    /**
     * The schedule details of the meeting; the stand-in's meetings carry none.
     */
    public MeetingItem getMeetingItem() {
        return null;
    }

    /**
     * The terms-of-service page; the stand-in has none.
     */
    public String getToSUrl() {
        return null;
    }

    public SDKConfContext getSDKConfContext() {
        return sdkConfContext;
    }

    public String getRawMeetingPassword() {
        return confMgr.getMeetingPassword();
    }

    /**
     * Your video was on when you entered.
     */
    public boolean isVideoOn() {
        return confMgr.isVideoOnAtEntry();
    }

    public boolean inSilentMode() {
        CmmUser myself = confMgr.getMyself();
        return myself != null && myself.inSilentMode();
    }

    public boolean isWebinar() {
        return confMgr.isWebinar();
    }

    public boolean isFeedbackEnable() {
        return false;
    }

    public boolean isMeetingSupportSilentMode() {
        return true;
    }

    public boolean supportPutUserinWaitingListUponEntryFeature() {
        return false;
    }

    public boolean isPrivateChatOFF() {
        return false;
    }

    public boolean isChatOff() {
        return false;
    }

    public boolean isMeetingSupportCameraControl() {
        return false;
    }

    public boolean isLocalRecordDisabled() {
        return false;
    }

    public boolean isRecordDisabled() {
        return false;
    }

    public boolean canActAsCCEditor() {
        return true;
    }
}
