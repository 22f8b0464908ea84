package us.zoom.sdk;

import java.util.List;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: hears
 * what happens in the meeting under way.
 */
public interface InMeetingServiceListener {
    void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);

    void onWebinarNeedRegister();

    void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);

    void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler);

    void onMeetingFail(int errorCode, int internalErrorCode);

    void onMeetingLeaveComplete(long ret);

    void onMeetingUserJoin(List<Long> userList);

    void onMeetingUserLeave(List<Long> userList);

    void onMeetingHostChanged(long userId);

    void onActiveVideoUserChanged(long userId);

    void onActiveSpeakerVideoUserChanged(long userId);

    void onUserAudioStatusChanged(long userId);

    void onUserAudioTypeChanged(long userId);

    void onMyAudioSourceTypeChanged(int type);

    void onUserVideoStatusChanged(long userId);

    void onHostAskUnMute(long userId);

    void onHostAskStartVideo(long userId);

    void onUserNetworkQualityChanged(long userId);

    void onMeetingActiveVideo(long userId);

    void onSilentModeChanged(boolean inSilentMode);

    void onFreeMeetingReminder(boolean isOrignalHost, boolean canUpgrade, boolean isFirstGift);

    void onSinkAllowAttendeeChatNotification(int nWhichAttendee);

    void onSinkAttendeeChatPriviledgeChanged(int privilege);
}
