package com.zipow.videobox.view;

import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: one
 * row of the participant list, a snapshot of a person.
 */
public class PListItem {
    public long userId;
    public String screenName;
    /**
     * The picture file of the person; the stand-in's people have none.
     */
    public String avatar;
    public long audioType;
    public boolean audioOn;
    public boolean videoOn;
    public boolean hasCamera;
    public int unreadMessageCount;
    public boolean isMyself;
    public boolean isHost;
    public boolean isCoHost;
    public boolean raiseHand;
    private boolean webinar;

    public PListItem(CmmUser user) {
        userId = user.getNodeId();
        update(user);
    }

    public void update(CmmUser user) {
        screenName = user.getScreenName();
        audioType = user.getAudioStatusObj().getAudiotype();
        audioOn = audioType != CmmUser.AUDIO_TYPE_NONE && !user.getAudioStatusObj().getIsMuted();
        videoOn = user.getVideoStatusObj().getIsSending();
        hasCamera = user.getVideoStatusObj().getIsSource();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        isMyself = myself != null && myself.getNodeId() == userId;
        isHost = user.isHost();
        isCoHost = user.isCoHost();
        raiseHand = user.getRaiseHandState();
    }

    public void setWebinar(boolean webinar) {
        this.webinar = webinar;
    }
}
