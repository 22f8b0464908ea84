package com.zipow.videobox.confapp;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * people in the meeting, and those who left it.
 */
public class CmmUserList {
    private final List<CmmUser> users;
    private final Map<Long, CmmUser> leftUsers;

    CmmUserList(List<CmmUser> users, Map<Long, CmmUser> leftUsers) {
        this.users = users;
        this.leftUsers = leftUsers;
    }

    public int getUserCount() {
        return users.size();
    }

    public CmmUser getUserAt(int index) {
        return users.get(index);
    }

    public CmmUser getLeftUserById(long userId) {
        return leftUsers.get(userId);
    }
}
