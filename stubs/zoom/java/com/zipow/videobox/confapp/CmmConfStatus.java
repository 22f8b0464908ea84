package com.zipow.videobox.confapp;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: your
 * standing in the meeting under way.
 */
public class CmmConfStatus {
    /** Attendees may chat with everyone. */
    public static final int CHAT_PRIVILEGE_ALL = 1;

    private final ConfMgr confMgr;

    CmmConfStatus(ConfMgr confMgr) {
        this.confMgr = confMgr;
    }

    public boolean isMyself(long userId) {
        CmmUser myself = confMgr.getMyself();
        return myself != null && myself.getNodeId() == userId;
    }

    public boolean isHost() {
        CmmUser myself = confMgr.getMyself();
        return myself != null && myself.isHost();
    }

    public boolean isBOModerator() {
        return false;
    }

    public boolean isSameUser(long userId1, long userId2) {
        return userId1 == userId2;
    }

    public int getAttendeeChatPriviledge() {
        return CHAT_PRIVILEGE_ALL;
    }

    public boolean isStartVideoDisabled() {
        return false;
    }
}
