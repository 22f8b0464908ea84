package com.zipow.videobox.confapp;

import us.zoom.androidlib.util.ListenerList;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: tells
 * the participant lists what happens to the people of the meeting. The event and status numbers are
 * the ones the app's lists act on (see the constants).
 */
public class ConfUI {
    /** onUserEvent: someone joined, left, or changed. */
    public static final int USER_EVENT_JOIN = 0;
    public static final int USER_EVENT_LEAVE = 1;
    public static final int USER_EVENT_UPDATE = 2;

    /** onUserStatusChanged: host or co-host changed (the lists reload and reorder). */
    public static final int USER_STATUS_ROLE = 1;
    /** Audio muted, unmuted, connected or disconnected. */
    public static final int USER_STATUS_AUDIO = 9;
    /** A hand raised or lowered. */
    public static final int USER_STATUS_HAND = 21;
    /** Record or caption permission changed. */
    public static final int USER_STATUS_PERMISSION = 25;
    /** Video on or off (the meeting screen refreshes its video strip). */
    public static final int USER_STATUS_VIDEO = 41;
    /** Put into or taken out of silent mode (the lists reload). */
    public static final int USER_STATUS_SILENT_MODE = 43;
    /** Renamed (the lists reorder). */
    public static final int USER_STATUS_NAME = 45;
    /** The active sharer changed; the id is the sharer, 0 for none. */
    public static final int USER_STATUS_ACTIVE_SHARER = 52;

    /** onConfStatusChanged2: the meeting ended. */
    public static final int CONF_STATUS_ENDED = 1;
    /** Your audio is set up after joining. */
    public static final int CONF_STATUS_AUDIO_READY = 5;
    /** The meeting's context is ready after joining. */
    public static final int CONF_STATUS_CONF_READY = 7;
    /** The whole participant list is ready (the lists reload). */
    public static final int CONF_STATUS_USER_LIST_READY = 79;

    public interface IConfUIListener {
        boolean onConfStatusChanged2(int confStatus, long params);

        boolean onUserStatusChanged(int type, long userId, int error);

        boolean onUserEvent(int type, long userId, int error);

        boolean onChatMessageReceived(String content, long senderID, String senderName, long receiverID, String receiverName, String msgID, long msgTime);
    }

    public static class SimpleConfUIListener implements IConfUIListener {
        public boolean onConfStatusChanged2(int confStatus, long params) {
            return false;
        }

        public boolean onUserStatusChanged(int type, long userId, int error) {
            return false;
        }

        public boolean onUserEvent(int type, long userId, int error) {
            return false;
        }

        public boolean onChatMessageReceived(String content, long senderID, String senderName, long receiverID, String receiverName, String msgID, long msgTime) {
            return false;
        }
    }

    private static ConfUI instance;
    private final ListenerList listeners = new ListenerList();

    public static synchronized ConfUI getInstance() {
        if (instance == null) {
            instance = new ConfUI();
        }
        return instance;
    }

    public void addListener(IConfUIListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IConfUIListener listener) {
        listeners.remove(listener);
    }

    IConfUIListener[] getListeners() {
        Object[] all = listeners.getAll();
        IConfUIListener[] result = new IConfUIListener[all.length];
        for (int i = 0; i < all.length; i++) {
            result[i] = (IConfUIListener) all[i];
        }
        return result;
    }

    public boolean isDisplayAsHost(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        return user != null && user.isHost();
    }

    public boolean isDisplayAsCohost(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        return user != null && user.isCoHost();
    }
}
