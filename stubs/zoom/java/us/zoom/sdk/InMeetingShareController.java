package us.zoom.sdk;

import android.content.Intent;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * share controller's contract (the app implements it over the engine's share session).
 */
public interface InMeetingShareController {
    interface InMeetingShareListener {
        void onShareActiveUser(long userId);

        void onShareUserReceivingStatus(long userId);
    }

    void addListener(InMeetingShareListener listener);

    void removeListener(InMeetingShareListener listener);

    MobileRTCSDKError startShareScreenSession(Intent intent);

    MobileRTCSDKError startShareScreenContent();

    MobileRTCSDKError stopShareScreen();

    MobileRTCSDKError startShareViewSession();

    MobileRTCSDKError startShareViewContent(MobileRTCShareView view);

    MobileRTCSDKError stopShareView();

    boolean isShareLocked();

    MobileRTCSDKError lockShare(boolean lock);

    boolean isSharingOut();

    boolean isSharingScreen();

    boolean isOtherSharing();

    boolean isSenderSupportAnnotation(long userId);
}
