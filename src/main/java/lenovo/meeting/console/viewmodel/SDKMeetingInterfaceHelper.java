/*
 * Turns state held by the meeting SDK's conference manager into static yes/no checks. isInMeeting
 * chains them in order: the conference app must exist, the conference must be connected, silent
 * mode must be off, and, when requested, the user must not be a view-only webinar attendee.
 * isValidCall asks the SDK's conference context whether a call from the calling method is allowed,
 * keyed by that method's class and name.
 */
package lenovo.meeting.console.viewmodel;

import com.zipow.videobox.confapp.CmmConfContext;
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.SDKConfContext;
import com.zipow.videobox.mainboard.Mainboard;

class SDKMeetingInterfaceHelper {
    /**
     * Index into the current thread's stack trace that is read as the caller of isValidCall.
     */
    private static final int stackIndex = 3;
    public static boolean isConfAppCreated()
    {
        Mainboard mainboard = Mainboard.getMainboard();
        // A null mainboard counts as not created rather than throwing.
        return mainboard != null && mainboard.isSDKConfAppCreated();
    }

    public static boolean isInSlientMode()
    {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

        return confContext != null && confContext.inSilentMode();
    }
    /**
     * Returns false at the first check that fails. A null conference context makes isInSlientMode
     * false, so that check alone does not block the result.
     */
    public static boolean isInMeeting(boolean checkWebinarAttendee) {
        if (!isConfAppCreated()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        if (!confMgr.isConfConnected()) {
            return false;
        }

        if (isInSlientMode()) {
            return false;
        }

        if (checkWebinarAttendee && SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            return false;
        }
        return true;
    }
    /**
     * The default form includes the webinar-attendee check.
     */
    public static boolean isInMeeting()
    {
        return isInMeeting(true);
    }


    public static boolean isWebinar()
    {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

        return confContext != null && confContext.isWebinar();
    }
    public static boolean isHostOrCoHost()
    {
        CmmUser myself = ConfMgr.getInstance().getMyself();

        // A null current user counts as neither host nor co-host.
        return myself != null && (myself.isHost() || myself.isCoHost());
    }
    public static boolean isWebinarAttendee()
    {
        // Only a webinar in view-only mode counts as an attendee; a regular meeting never does.
        return isWebinar() && ConfMgr.getInstance().isViewOnlyMeeting();
    }

    /**
     * Synchronized on the class, so concurrent callers are checked one at a time. A trace of 3 or
     * fewer frames, or a null conference or SDK context, leaves the call counted as valid.
     */
    public synchronized static boolean isValidCall() {
        boolean bVaildCall = true;
        Thread thread = Thread.currentThread();
        StackTraceElement callerStackTraceElement = null;
        if (thread != null) {
            StackTraceElement[] stackTraceElements = thread.getStackTrace();
            if ((stackTraceElements != null) && (stackTraceElements.length > stackIndex)) {
                callerStackTraceElement = stackTraceElements[stackIndex];
            }
        }
        // The caller's "class.method" is the key the SDK uses to throttle repeated calls
        if (callerStackTraceElement != null) {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null) {
                SDKConfContext sdkConfContext = confContext.getSDKConfContext();
                if (sdkConfContext != null) {
                    String key = callerStackTraceElement.getClassName() + "." + callerStackTraceElement.getMethodName();
                    // The key is passed to the SDK along with the constant 500, and the SDK's
                    // answer becomes the result.
                    bVaildCall = sdkConfContext.isVaildCallForSDK(key, 500);
                }
            }
        }
        return bVaildCall;

    }
}
