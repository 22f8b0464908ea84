/*
 * Runs a whole meeting in process memory with a fixed join delay and participants read from a
 * bundled JSON resource, and reports every change to the listeners by posting to the main looper;
 * unlike the real SDK, it has no connection to Zoom's meeting servers, so its behaviour proves
 * nothing about how the real engine joins, orders events or applies rights.
 */
package com.zipow.videobox.confapp;

import android.util.Log;

import com.zipow.videobox.confapp.bo.BOMgr;
import com.zipow.videobox.sdk.SDKMainHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingSettingsHelper;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomApiError;
import us.zoom.sdk.ZoomSDK;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * the meeting engine. It holds one meeting in memory: you, plus the people that the data file
 * zoom/meetings.json (on the class path) lists for that meeting number. Joining takes
 * {@link #CONNECT_TIME_MS}; a listed meeting with a password asks for it. Commands change the
 * state at once, and every listener hears of it posted on the main looper.
 */
public class ConfMgr {
    /** User commands ({@link #handleUserCmd}), as the participant menu sends them. */
    public static final int CMD_EXPEL = 29;
    public static final int CMD_MAKE_HOST = 30;
    public static final int CMD_ALLOW_RECORD = 31;
    public static final int CMD_DISALLOW_RECORD = 32;
    public static final int CMD_ASSIGN_CC_TYPER = 33;
    public static final int CMD_WITHDRAW_CC_TYPER = 34;
    public static final int CMD_RAISE_HAND = 35;
    public static final int CMD_LOWER_HAND = 36;
    public static final int CMD_ENTER_SILENT_MODE = 41;
    public static final int CMD_LEAVE_SILENT_MODE = 42;
    public static final int CMD_WITHDRAW_COHOST = 44;
    public static final int CMD_MUTE = 46;
    public static final int CMD_UNMUTE = 47;
    public static final int CMD_STOP_VIDEO = 61;
    public static final int CMD_START_VIDEO = 62;

    /** Meeting commands ({@link #handleConfCmd}). */
    public static final int CONF_CMD_LOCK_SHARE = 82;
    public static final int CONF_CMD_UNLOCK_SHARE = 83;
    public static final int CONF_CMD_ALLOW_ATTENDEE_CHAT = 110;
    public static final int CONF_CMD_DISALLOW_ATTENDEE_CHAT = 111;

    /** How long joining takes, from CONNECTING to INMEETING. */
    public static final long CONNECT_TIME_MS = 300;

    private static final String TAG = "ConfMgr";
    private static final String MEETINGS_FILE = "/zoom/meetings.json";
    private static final long FIRST_USER_ID = 1001;

    private static ConfMgr instance;

    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private long meetingNumber;
    private String meetingPassword = "";
    private boolean starting;
    private JSONObject meetingData;
    private Runnable pendingEntry;
    private final List<CmmUser> users = new ArrayList<>();
    private final Map<Long, CmmUser> leftUsers = new HashMap<>();
    private CmmUser myself;
    private long shareUserId;
    private long activeSpeakerId;
    private String originalHostZoomId;
    private boolean videoOnAtEntry;
    private boolean shareLocked;
    private boolean allowAttendeeChat = true;
    private int chatMessages;

    private final CmmConfContext confContext = new CmmConfContext(this);
    private final CmmConfStatus confStatus = new CmmConfStatus(this);
    private final ShareSessionMgr shareObj = new ShareSessionMgr(this);
    private final VideoSessionMgr videoObj = new VideoSessionMgr();
    private final AudioSessionMgr audioObj = new AudioSessionMgr(this);
    private final RecordMgr recordMgr = new RecordMgr();
    private final BOMgr boMgr = new BOMgr();
    private final AttentionTrackAPI attentionTrackAPI = new AttentionTrackAPI();

    public static synchronized ConfMgr getInstance() {
        if (instance == null) {
            instance = new ConfMgr();
        }
        return instance;
    }

    // ---------------------------------------------------------------- the meeting's life

    /**
     * Joins (or, starting, opens as host) the meeting with this number. Returns 0 when under way.
     * While another meeting runs, the meeting listeners are first asked to end it.
     */
    public int openMeeting(final String number, final String displayName, final String password, final boolean start) {
        final long num;
        try {
            num = Long.parseLong(number);
        } catch (NumberFormatException e) {
            return ZoomApiError.ZOOM_API_INVALID_PARAMETER;
        }
        if (status != MeetingStatus.MEETING_STATUS_IDLE) {
            if (num == meetingNumber) {
                return ZoomApiError.ZOOM_API_ERROR_SUCCESS;
            }
            final InMeetingEventHandler handler = new InMeetingEventHandler() {
                @Override
                public void setMeetingNamePassword(String password, String displayName) {
                }

                @Override
                public void setRegisterWebinarInfo(String name, String email, boolean rememberMe) {
                }

                @Override
                public void endOtherMeeting() {
                    leave(true);
                    openMeeting(number, displayName, password, start);
                }
            };
            tellInMeeting(new InMeetingNotice() {
                @Override
                public void tell(InMeetingServiceListener listener) {
                    listener.onMeetingNeedColseOtherMeeting(handler);
                }
            });
            return ZoomApiError.ZOOM_API_ERROR_SUCCESS;
        }
        meetingNumber = num;
        starting = start;
        meetingData = findMeeting(num);
        meetingPassword = meetingData == null ? "" : meetingData.optString("password", "");
        setStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
        tryEnter(displayName, password);
        return ZoomApiError.ZOOM_API_ERROR_SUCCESS;
    }

    /**
     * Enters after the connect time, or, once connected that long, first asks for what the
     * meeting needs: its password, and a name when you join as a guest without one.
     */
    private void tryEnter(final String displayName, String password) {
        final boolean needPassword = !starting && meetingPassword.length() > 0 && !meetingPassword.equals(password);
        final boolean needName = !starting && isEmpty(displayName) && !ZoomSDK.getInstance().isLoggedIn();
        if (needPassword || needName) {
            final InMeetingEventHandler handler = new InMeetingEventHandler() {
                @Override
                public void setMeetingNamePassword(String password, String name) {
                    if (status == MeetingStatus.MEETING_STATUS_CONNECTING && pendingEntry == null) {
                        tryEnter(isEmpty(name) ? displayName : name, password);
                    }
                }

                @Override
                public void setRegisterWebinarInfo(String name, String email, boolean rememberMe) {
                }

                @Override
                public void endOtherMeeting() {
                }
            };
            SDKMainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (status != MeetingStatus.MEETING_STATUS_CONNECTING) {
                        return;
                    }
                    tellInMeeting(new InMeetingNotice() {
                        @Override
                        public void tell(InMeetingServiceListener listener) {
                            listener.onMeetingNeedPasswordOrDisplayName(needPassword, needName, handler);
                        }
                    });
                }
            }, CONNECT_TIME_MS);
            return;
        }
        pendingEntry = new Runnable() {
            @Override
            public void run() {
                pendingEntry = null;
                enter(displayName);
            }
        };
        // This stub always enters after the fixed CONNECT_TIME_MS, unlike the real SDK, where
        // joining takes as long as the server connection does and can fail.
        SDKMainHandler.getInstance().postDelayed(pendingEntry, CONNECT_TIME_MS);
    }

    private void enter(String displayName) {
        if (status != MeetingStatus.MEETING_STATUS_CONNECTING) {
            return;
        }
        ZoomSDK sdk = ZoomSDK.getInstance();
        MeetingSettingsHelper settings = sdk.getMeetingSettingsHelper();
        String account = sdk.getLoggedInAccount();
        long nextId = FIRST_USER_ID;
        users.clear();
        leftUsers.clear();
        myself = new CmmUser(nextId++, !isEmpty(displayName) ? displayName : account != null ? account : "我");
        myself.host = starting;
        myself.audioType = settings.isAutoConnectVoIPWhenJoinMeetingEnabled() ? CmmUser.AUDIO_TYPE_VOIP : CmmUser.AUDIO_TYPE_NONE;
        myself.muted = settings.isMuteMyMicrophoneWhenJoinMeetingEnabled() || myself.audioType == CmmUser.AUDIO_TYPE_NONE;
        myself.videoOn = !settings.isTurnOffMyVideoWhenJoinMeetingEnabled();
        videoOnAtEntry = myself.videoOn;
        users.add(myself);
        originalHostZoomId = starting ? myself.getUserZoomID() : null;
        shareUserId = 0;
        JSONArray people = meetingData == null ? null : meetingData.optJSONArray("participants");
        for (int i = 0; people != null && i < people.length(); i++) {
            JSONObject person = people.optJSONObject(i);
            CmmUser user = new CmmUser(nextId++, person.optString("name"));
            user.host = !starting && person.optBoolean("host");
            user.muted = person.optBoolean("muted");
            user.videoOn = person.optBoolean("video");
            if (user.host) {
                originalHostZoomId = user.getUserZoomID();
            }
            if (person.optBoolean("sharing")) {
                shareUserId = user.getNodeId();
            }
            users.add(user);
        }
        activeSpeakerId = findActiveSpeaker();
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        final List<Long> ids = new ArrayList<>();
        for (CmmUser user : users) {
            ids.add(user.getNodeId());
        }
        tellInMeeting(new InMeetingNotice() {
            @Override
            public void tell(InMeetingServiceListener listener) {
                listener.onMeetingUserJoin(ids);
            }
        });
        tellConfStatus(ConfUI.CONF_STATUS_CONF_READY);
        tellConfStatus(ConfUI.CONF_STATUS_AUDIO_READY);
        tellConfStatus(ConfUI.CONF_STATUS_USER_LIST_READY);
        if (shareUserId != 0) {
            userChanged(ConfUI.USER_STATUS_ACTIVE_SHARER, shareUserId);
        }
    }

    /**
     * Leaves the meeting (ending it when end is true; either way it is gone from memory), or stops
     * joining.
     */
    public void leave(boolean end) {
        if (status == MeetingStatus.MEETING_STATUS_IDLE) {
            return;
        }
        if (pendingEntry != null) {
            SDKMainHandler.getInstance().removeCallbacks(pendingEntry);
            pendingEntry = null;
        }
        users.clear();
        leftUsers.clear();
        myself = null;
        shareUserId = 0;
        activeSpeakerId = 0;
        meetingNumber = 0;
        meetingData = null;
        meetingPassword = "";
        tellConfStatus(ConfUI.CONF_STATUS_ENDED);
        setStatus(MeetingStatus.MEETING_STATUS_IDLE);
        tellInMeeting(new InMeetingNotice() {
            @Override
            public void tell(InMeetingServiceListener listener) {
                listener.onMeetingLeaveComplete(0);
            }
        });
    }

    private JSONObject findMeeting(long number) {
        // Meeting data comes from a resource bundled on the class path in this stub, unlike the
        // real SDK, where the meeting's password, people and type come from Zoom's servers.
        InputStream in = ConfMgr.class.getResourceAsStream(MEETINGS_FILE);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            in.close();
            JSONArray meetings = new JSONObject(text.toString("UTF-8")).getJSONArray("meetings");
            for (int i = 0; i < meetings.length(); i++) {
                if (meetings.getJSONObject(i).optLong("number") == number) {
                    return meetings.getJSONObject(i);
                }
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "reading " + MEETINGS_FILE, e);
        }
        return null;
    }

    // ---------------------------------------------------------------- reading the meeting

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    public long getMeetingNumber() {
        return meetingNumber;
    }

    String getMeetingPassword() {
        return meetingPassword;
    }

    boolean isVideoOnAtEntry() {
        return videoOnAtEntry;
    }

    public boolean isConfConnected() {
        return status == MeetingStatus.MEETING_STATUS_INMEETING;
    }

    /**
     * A meeting the data file marks "webinar"; only its host does more than watch.
     */
    public boolean isWebinar() {
        return meetingData != null && meetingData.optBoolean("webinar");
    }

    /**
     * You watch a webinar as an attendee (you joined it rather than started it).
     */
    public boolean isViewOnlyMeeting() {
        return isWebinar() && !starting;
    }

    public boolean isCallingOut() {
        return false;
    }

    public CmmConfContext getConfContext() {
        return status == MeetingStatus.MEETING_STATUS_IDLE ? null : confContext;
    }

    public CmmConfStatus getConfStatusObj() {
        return status == MeetingStatus.MEETING_STATUS_IDLE ? null : confStatus;
    }

    public CmmUser getMyself() {
        return myself;
    }

    public CmmUser getUserById(long userId) {
        for (CmmUser user : users) {
            if (user.getNodeId() == userId) {
                return user;
            }
        }
        return null;
    }

    public List<CmmUser> getUsers() {
        return Collections.unmodifiableList(new ArrayList<>(users));
    }

    public CmmUserList getUserList() {
        return isConfConnected() ? new CmmUserList(users, leftUsers) : null;
    }

    /**
     * The people not waiting in silent mode, with or without you.
     */
    public int getClientWithoutOnHoldUserCount(boolean includeSelf) {
        int count = 0;
        for (CmmUser user : users) {
            if (!user.inSilentMode() && (includeSelf || user != myself)) {
                count++;
            }
        }
        return count;
    }

    public boolean isUserOriginalorAltHost(String userZoomId) {
        return userZoomId != null && userZoomId.equals(originalHostZoomId);
    }

    /**
     * Whoever speaks: the first other person with audio on, else you.
     */
    public long getActiveSpeakerId() {
        return activeSpeakerId;
    }

    private long findActiveSpeaker() {
        for (CmmUser user : users) {
            if (user != myself && user.audioType != CmmUser.AUDIO_TYPE_NONE && !user.muted) {
                return user.getNodeId();
            }
        }
        return myself == null ? 0 : myself.getNodeId();
    }

    public ShareSessionMgr getShareObj() {
        return isConfConnected() ? shareObj : null;
    }

    public VideoSessionMgr getVideoObj() {
        return videoObj;
    }

    public AudioSessionMgr getAudioObj() {
        return audioObj;
    }

    public RecordMgr getRecordMgr() {
        return recordMgr;
    }

    public BOMgr getBOMgr() {
        return boMgr;
    }

    public AttentionTrackAPI getAttentionTrackAPI() {
        return attentionTrackAPI;
    }

    public boolean isShareLocked() {
        return shareLocked;
    }

    public boolean isAllowAttendeeChat() {
        return allowAttendeeChat;
    }

    // ---------------------------------------------------------------- commands

    /**
     * Runs a participant command on a person. Your own mute, video and hand need no rights; the
     * rest need you host or co-host (host alone for making host, captions and co-host).
     */
    public boolean handleUserCmd(int cmd, long userId) {
        final CmmUser user = getUserById(userId);
        if (user == null || myself == null) {
            return false;
        }
        boolean self = user == myself;
        boolean moderator = myself.host || myself.coHost;
        switch (cmd) {
            case CMD_MUTE:
            case CMD_UNMUTE:
                if ((!self && !moderator) || user.audioType == CmmUser.AUDIO_TYPE_NONE) {
                    return false;
                }
                user.muted = cmd == CMD_MUTE;
                audioChanged(user);
                return true;
            case CMD_STOP_VIDEO:
            case CMD_START_VIDEO:
                if (!self && !moderator) {
                    return false;
                }
                user.videoOn = cmd == CMD_START_VIDEO;
                tellInMeeting(new InMeetingNotice() {
                    @Override
                    public void tell(InMeetingServiceListener listener) {
                        listener.onUserVideoStatusChanged(user.getNodeId());
                    }
                });
                userChanged(ConfUI.USER_STATUS_VIDEO, userId);
                return true;
            case CMD_RAISE_HAND:
            case CMD_LOWER_HAND:
                if (!self && !(moderator && cmd == CMD_LOWER_HAND)) {
                    return false;
                }
                user.raiseHand = cmd == CMD_RAISE_HAND;
                userChanged(ConfUI.USER_STATUS_HAND, userId);
                return true;
            default:
                break;
        }
        if (self || !moderator) {
            return false;
        }
        switch (cmd) {
            case CMD_EXPEL:
                users.remove(user);
                leftUsers.put(userId, user);
                if (shareUserId == userId) {
                    setShareUserId(0);
                }
                final List<Long> left = Collections.singletonList(userId);
                tellInMeeting(new InMeetingNotice() {
                    @Override
                    public void tell(InMeetingServiceListener listener) {
                        listener.onMeetingUserLeave(left);
                    }
                });
                userEvent(ConfUI.USER_EVENT_LEAVE, userId);
                updateActiveSpeaker();
                return true;
            case CMD_MAKE_HOST:
                if (!myself.host) {
                    return false;
                }
                myself.host = false;
                user.host = true;
                user.coHost = false;
                tellInMeeting(new InMeetingNotice() {
                    @Override
                    public void tell(InMeetingServiceListener listener) {
                        listener.onMeetingHostChanged(user.getNodeId());
                    }
                });
                userChanged(ConfUI.USER_STATUS_ROLE, myself.getNodeId());
                userChanged(ConfUI.USER_STATUS_ROLE, userId);
                return true;
            case CMD_WITHDRAW_COHOST:
                if (!myself.host || !user.coHost) {
                    return false;
                }
                user.coHost = false;
                userChanged(ConfUI.USER_STATUS_ROLE, userId);
                return true;
            case CMD_ALLOW_RECORD:
            case CMD_DISALLOW_RECORD:
                user.canRecord = cmd == CMD_ALLOW_RECORD;
                userChanged(ConfUI.USER_STATUS_PERMISSION, userId);
                return true;
            case CMD_ASSIGN_CC_TYPER:
            case CMD_WITHDRAW_CC_TYPER:
                if (!myself.host) {
                    return false;
                }
                user.canEditCC = cmd == CMD_ASSIGN_CC_TYPER;
                userChanged(ConfUI.USER_STATUS_PERMISSION, userId);
                return true;
            case CMD_ENTER_SILENT_MODE:
            case CMD_LEAVE_SILENT_MODE:
                user.silentMode = cmd == CMD_ENTER_SILENT_MODE;
                userChanged(ConfUI.USER_STATUS_SILENT_MODE, userId);
                return true;
            default:
                return false;
        }
    }

    /**
     * Renames a person: yourself, or anyone while you host.
     */
    public boolean changeUserNameByID(String name, long userId) {
        CmmUser user = getUserById(userId);
        if (user == null || isEmpty(name) || (user != myself && !myself.host)) {
            return false;
        }
        user.screenName = name;
        userChanged(ConfUI.USER_STATUS_NAME, userId);
        return true;
    }

    public boolean handleConfCmd(int cmd) {
        switch (cmd) {
            case CONF_CMD_LOCK_SHARE:
            case CONF_CMD_UNLOCK_SHARE:
                shareLocked = cmd == CONF_CMD_LOCK_SHARE;
                return true;
            case CONF_CMD_ALLOW_ATTENDEE_CHAT:
            case CONF_CMD_DISALLOW_ATTENDEE_CHAT:
                allowAttendeeChat = cmd == CONF_CMD_ALLOW_ATTENDEE_CHAT;
                return true;
            default:
                return false;
        }
    }

    /**
     * Sends a chat message to one participant, or to everyone when receiverId is 0; the chat
     * listeners hear it with its receiver.
     */
    public boolean sendChatMessage(final String content, final long receiverId) {
        final CmmUser receiver = getUserById(receiverId);
        if (myself == null || isEmpty(content) || (receiverId != 0 && receiver == null)) {
            return false;
        }
        final String receiverName = receiver == null ? "所有人" : receiver.getScreenName();
        final long sender = myself.getNodeId();
        final String senderName = myself.getScreenName();
        final String msgId = meetingNumber + "-" + (++chatMessages);
        final long time = System.currentTimeMillis();
        SDKMainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (ConfUI.IConfUIListener listener : ConfUI.getInstance().getListeners()) {
                    listener.onChatMessageReceived(content, sender, senderName, receiverId, receiverName, msgId, time);
                }
            }
        });
        return true;
    }

    boolean setMyAudioType(long type) {
        if (myself == null) {
            return false;
        }
        if (myself.audioType != type) {
            myself.audioType = type;
            final long id = myself.getNodeId();
            tellInMeeting(new InMeetingNotice() {
                @Override
                public void tell(InMeetingServiceListener listener) {
                    listener.onUserAudioTypeChanged(id);
                }
            });
            userChanged(ConfUI.USER_STATUS_AUDIO, id);
            updateActiveSpeaker();
        }
        return true;
    }

    void audioSourceChanged(final int type) {
        tellInMeeting(new InMeetingNotice() {
            @Override
            public void tell(InMeetingServiceListener listener) {
                listener.onMyAudioSourceTypeChanged(type);
            }
        });
    }

    public long getShareUserId() {
        return shareUserId;
    }

    void setShareUserId(long userId) {
        shareUserId = userId;
        userChanged(ConfUI.USER_STATUS_ACTIVE_SHARER, userId);
    }

    private void audioChanged(final CmmUser user) {
        tellInMeeting(new InMeetingNotice() {
            @Override
            public void tell(InMeetingServiceListener listener) {
                listener.onUserAudioStatusChanged(user.getNodeId());
            }
        });
        userChanged(ConfUI.USER_STATUS_AUDIO, user.getNodeId());
        updateActiveSpeaker();
    }

    private void updateActiveSpeaker() {
        final long speaker = findActiveSpeaker();
        if (speaker != activeSpeakerId) {
            activeSpeakerId = speaker;
            tellInMeeting(new InMeetingNotice() {
                @Override
                public void tell(InMeetingServiceListener listener) {
                    listener.onActiveSpeakerVideoUserChanged(speaker);
                }
            });
        }
    }

    // ---------------------------------------------------------------- telling the listeners

    private interface InMeetingNotice {
        void tell(InMeetingServiceListener listener);
    }

    private static void post(Runnable runnable) {
        SDKMainHandler.getInstance().post(runnable);
    }

    private void tellInMeeting(final InMeetingNotice notice) {
        post(new Runnable() {
            @Override
            public void run() {
                InMeetingService service = ZoomSDK.getInstance().getInMeetingService();
                if (service != null) {
                    for (Object listener : service.getListeners()) {
                        notice.tell((InMeetingServiceListener) listener);
                    }
                }
            }
        });
    }

    private void setStatus(final MeetingStatus newStatus) {
        status = newStatus;
        post(new Runnable() {
            @Override
            public void run() {
                MeetingService service = ZoomSDK.getInstance().getMeetingService();
                if (service != null) {
                    service.notifyStatus(newStatus, 0);
                }
            }
        });
    }

    private void tellConfStatus(final int cmd) {
        post(new Runnable() {
            @Override
            public void run() {
                for (ConfUI.IConfUIListener listener : ConfUI.getInstance().getListeners()) {
                    listener.onConfStatusChanged2(cmd, 0);
                }
                for (SdkConfUIBridge.ISDKConfUIListener listener : SdkConfUIBridge.getInstance().getListeners()) {
                    listener.onConfStatusChanged2(cmd, 0);
                }
                RTCConferenceEventUI.getInstance().confStatusChanged(cmd, 0);
            }
        });
    }

    private void userChanged(final int userStatus, final long userId) {
        post(new Runnable() {
            @Override
            public void run() {
                for (ConfUI.IConfUIListener listener : ConfUI.getInstance().getListeners()) {
                    listener.onUserStatusChanged(userStatus, userId, 0);
                }
                for (SdkConfUIBridge.ISDKConfUIListener listener : SdkConfUIBridge.getInstance().getListeners()) {
                    listener.onUserStatusChanged(userStatus, userId, 0);
                }
            }
        });
        userEvent(ConfUI.USER_EVENT_UPDATE, userId);
    }

    private void userEvent(final int event, final long userId) {
        post(new Runnable() {
            @Override
            public void run() {
                for (ConfUI.IConfUIListener listener : ConfUI.getInstance().getListeners()) {
                    listener.onUserEvent(event, userId, 0);
                }
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
