/*
 * An adapter base for the SDK's in-meeting listener interface, in which every method is an empty
 * override. A subclass overrides only the events it forwards and ignores the rest. The audio and
 * common callbacks subclass it anonymously to fan events out to their own listener lists.
 */
package lenovo.meeting.console.inmeetingfunction.customizedmeetingui;

import java.util.List;

import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingServiceListener;

/**
 * An in-meeting listener that ignores every event; subclasses override the ones they need.
 */
public abstract class SimpleInMeetingListener implements InMeetingServiceListener {
    /**
     * The handler is not used here, so nothing answers a password or name request unless a
     * subclass overrides this method and uses the handler.
     */
    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler) {
    }

    @Override
    public void onWebinarNeedRegister() {
    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler) {
    }

    /**
     * Likewise, the handler for closing another meeting goes unused unless this method is
     * overridden.
     */
    @Override
    public void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler) {
    }

    /**
     * Join failures and leave results are dropped here; the common callback overrides both to
     * forward them.
     */
    @Override
    public void onMeetingFail(int errorCode, int internalErrorCode) {
    }

    @Override
    public void onMeetingLeaveComplete(long ret) {
    }

    @Override
    public void onMeetingUserJoin(List<Long> userList) {
    }

    @Override
    public void onMeetingUserLeave(List<Long> userList) {
    }

    @Override
    public void onMeetingHostChanged(long userId) {
    }

    @Override
    public void onActiveVideoUserChanged(long userId) {
    }

    @Override
    public void onActiveSpeakerVideoUserChanged(long userId) {
    }

    @Override
    public void onUserAudioStatusChanged(long userId) {
    }

    @Override
    public void onUserAudioTypeChanged(long userId) {
    }

    @Override
    public void onMyAudioSourceTypeChanged(int type) {
    }

    @Override
    public void onUserVideoStatusChanged(long userId) {
    }

    @Override
    public void onHostAskUnMute(long userId) {
    }

    @Override
    public void onHostAskStartVideo(long userId) {
    }

    @Override
    public void onUserNetworkQualityChanged(long userId) {
    }

    @Override
    public void onMeetingActiveVideo(long userId) {
    }

    @Override
    public void onSilentModeChanged(boolean inSilentMode) {
    }

    @Override
    public void onFreeMeetingReminder(boolean isOrignalHost, boolean canUpgrade, boolean isFirstGift) {
    }

    @Override
    public void onSinkAllowAttendeeChatNotification(int nWhichAttendee) {
    }

    @Override
    public void onSinkAttendeeChatPriviledgeChanged(int privilege) {
    }
}
