/*
 * Lazy singleton that keeps a presentation status and watches two system settings, "multicast" and
 * "meetingsharing". A change to either one makes the registered meeting activity's view model
 * switch to the one-monitor video layout. init(context) must run before initMulticastObserver,
 * uninitMulticastObserver or resetStatus, because each of these uses that context. resetStatus
 * sets the status from the meeting state, unless the app is sharing out.
 */
package lenovo.meeting.console.viewmodel;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import java.util.List;

import lenovo.meeting.console.activity.MyMeetingActivity;
import lenovo.meeting.console.activity.SecondMonitor;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

public class SecondMonitorManager {
    public static  int PRESENTATION_NONE = 0;
    public static int PRESENTATION_MAIN = 1;
    public static int PRESENTATION_MEETING = 2;
    public static int PRESENTATION_CHANGED = 100;

    private static SecondMonitorManager instance;

    private int status = PRESENTATION_NONE;

    public SecondMonitor secondMonitor;

    private Context context;

    private MyMeetingActivity meetingActivity;

    public static SecondMonitorManager getInstance() {
        if(instance==null) {
            instance = new SecondMonitorManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setMeetingActivity(MyMeetingActivity meetingActivity) {
        this.meetingActivity = meetingActivity;
    }

    /**
     * True only if a running process named like this package has foreground importance; a null
     * process list gives false.
     */
    private boolean isAppOnForeground(Context context) {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        String packageName = context.getPackageName();
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public void uninit() {

    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns 0 when the "multicast" setting does not exist.
     */
    public static int getMulticast(ContentResolver contentResolver){
        Uri multicastUri = Settings.System.getUriFor("multicast");
        int type = 0;
        try {
            type = Settings.System.getInt(contentResolver, "multicast");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Returns 0 when the "meetingsharing" setting does not exist.
     */
    public static int getMeetingShare(ContentResolver contentResolver){
        int type = 0;
        try {
            type = Settings.System.getInt(contentResolver, "meetingsharing");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return type;
    }

    public void onSettingChanges() {
        switchMeetingToOneScreen();
    }

    private void switchMeetingToOneScreen() {
        if (meetingActivity == null) {
            return;
        }
        if(meetingActivity.meetingMonitorViewModel!=null) {
            meetingActivity.meetingMonitorViewModel.initOneMonitorVideoLayout();
        }
    }

    /**
     * Does nothing unless a second monitor is set and a meeting activity with a view model is
     * registered.
     */
    private void switchMeetingToTwoScreen() {
        if (secondMonitor != null) {
            if (meetingActivity == null) {
                return;
            }
            if(meetingActivity.meetingMonitorViewModel!=null) {
                meetingActivity.meetingMonitorViewModel.initSecondMonitorVideoLayout();
            }
        }

    }

    public void initMulticastObserver() {
        // notifyForDescendants is true, so changes under either setting's URI also notify
        // mObserver.
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("multicast"), true, mObserver);
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("meetingsharing"), true, mObserver);

    }

    public void uninitMulticastObserver() {
        context.getContentResolver().unregisterContentObserver(mObserver);
    }

    /**
     * Created with the instance, so it binds to the looper of the thread that first calls
     * getInstance, and the observer's callbacks run there.
     */
    private Handler handler = new Handler();

    ContentObserver mObserver = new ContentObserver(handler) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            onSettingChanges();

        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
        }
    };

    /**
     * Does nothing while the share controller reports sharing out. In a meeting the status becomes
     * PRESENTATION_MEETING; otherwise it becomes PRESENTATION_MAIN only when the app is not in the
     * foreground, and stays unchanged if it is.
     */
    public void resetStatus() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        InMeetingService inMeetingService = zoomSDK.getInMeetingService();
        InMeetingShareController shareController = InMeetingShareControllerImpl.getInstance();

        if (shareController != null && shareController.isSharingOut()) {
            return;
        }


        if (ZoomSDK.getInstance().getMeetingService().getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
            setStatus(PRESENTATION_MEETING);
        } else {
            if (!isAppOnForeground(context)) {
                setStatus(PRESENTATION_MAIN);
            }
        }
    }
}
