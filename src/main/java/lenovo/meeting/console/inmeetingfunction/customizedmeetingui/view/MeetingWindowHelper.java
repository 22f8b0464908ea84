/*
 * Keeps one floating MobileRTCVideoView per process, attached to the content view of the activity
 * that asked for it. Showing it again in the same activity only unhides and resumes it. For
 * another activity the old view is paused, removed and replaced by a new one. hiddenMeetingWindow
 * either pauses and hides the view or pauses and detaches it.
 */
package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lenovo.meeting.console.activity.MyMeetingActivity;

import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;
import us.zoom.sdk.MobileRTCVideoView;

/**
 * The small floating window of the meeting under way, shown over another screen of the app; a tap
 * on it returns to the meeting screen.
 */
public class MeetingWindowHelper {
    private static MeetingWindowHelper instance;

    private MobileRTCVideoView windowView;

    public static synchronized MeetingWindowHelper getInstance() {
        if (instance == null) {
            instance = new MeetingWindowHelper();
        }
        return instance;
    }

    /**
     * Shows the window at the top right of the activity, with the active speaker's video.
     */
    public void showMeetingWindow(final Activity activity) {
        // Reused only when it belongs to this activity; a view made with another activity's
        // context is not moved across.
        if (windowView != null && windowView.getContext() == activity) {
            windowView.setVisibility(View.VISIBLE);
            windowView.onResume();
            return;
        }
        // Any view of a previous activity is paused, detached and dropped before the new one is
        // built.
        hiddenMeetingWindow(true);
        windowView = new MobileRTCVideoView(activity);
        windowView.getVideoViewManager().addActiveVideoUnit(new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100));
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyMeetingActivity.class);
                // REORDER_TO_FRONT brings a running meeting activity forward rather than starting
                // a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
            }
        });
        int width = dp(activity, 160);
        // 4:3 window: 160 dp wide gives 120 dp high; at 3x density that is 480 by 360 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 3 / 4, Gravity.TOP | Gravity.RIGHT);
        params.topMargin = dp(activity, 64);
        params.rightMargin = dp(activity, 16);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(windowView, params);
        windowView.onResume();
    }

    /**
     * Hides the window; destroy also removes it from its screen.
     */
    public void hiddenMeetingWindow(boolean destroy) {
        if (windowView == null) {
            return;
        }
        // Paused in both cases, so video stops rendering while out of sight.
        windowView.onPause();
        if (destroy) {
            ((ViewGroup) windowView.getParent()).removeView(windowView);
            // Cleared so the next show builds a new view.
            windowView = null;
        } else {
            windowView.setVisibility(View.GONE);
        }
    }

    private static int dp(Activity activity, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
