/*
 * Builds MainActivity through its full lifecycle and checks the state right after start. The
 * meeting SDK must be initialised with its customised meeting UI enabled, and the fragment tagged
 * login must be resumed with its join and login controls present. The bottom bar must be hidden
 * and the clock must show a time. The clock is then blanked and a TimeEvent is posted on the
 * default EventBus, so text reappearing can only come from the event's handler.
 */
package lenovo.meeting.console.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.model.event.TimeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.sdk.ZoomSDK;

/**
 * The app starts, the SDK initialises and the login screen shows under the ticking clock.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void startShowsLoginScreenWithSdkReady() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();

        assertTrue(ZoomSDK.getInstance().isInitialized());
        assertTrue(ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("login").isResumed());
        assertEquals("加入会议", ((TextView) activity.findViewById(R.id.tv_join_label)).getText().toString());
        assertEquals("登录", ((TextView) activity.findViewById(R.id.tv_login_label)).getText().toString());
        for (int id : new int[]{R.id.tv_meeting_join, R.id.tv_meeting_join_user, R.id.btnJoin, R.id.userName,
                R.id.password, R.id.btnLogin, R.id.cb_remember}) {
            assertTrue(activity.findViewById(id) != null);
        }
        // Before any sign-in the bottom bar is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());

        TextView time = activity.findViewById(R.id.tv_time);
        // The pattern only requires the text to end in a time such as 9:05 or 14:30, so any prefix
        // before it, a date for example, is allowed.
        assertTrue(time.getText().toString().matches(".*\\d{1,2}:\\d{2}"));
        time.setText("");
        EventBus.getDefault().post(new TimeEvent());
        TestSupport.idle();
        assertTrue(time.getText().length() > 0);
    }
}
