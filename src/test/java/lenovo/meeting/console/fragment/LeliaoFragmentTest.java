/*
 * Signs in, opens the meeting tab and checks the RecyclerView filled from the server set up by
 * TestSupport.server(). It checks the displayed rows and their texts, and that a tap starts
 * MyMeetingActivity for that row's meeting number. A failed request must leave the earlier items
 * in place, and an empty answer must show the empty view. Rows arrive some time after the tab
 * opens, so the tests poll with TestSupport.waitFor instead of asserting straight away.
 */
package lenovo.meeting.console.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zipow.videobox.confapp.ConfMgr;

import java.util.List;

import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.activity.MainActivity;
import lenovo.meeting.console.activity.MyMeetingActivity;
import lenovo.meeting.console.viewmodel.LoginViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.sdk.ZoomSDK;

/**
 * The meeting tab lists the user's meetings from the meeting-list server; a tap joins.
 */
@RunWith(RobolectricTestRunner.class)
public class LeliaoFragmentTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.server();
    }

    /** Opens the meeting tab from the bottom bar and returns its list. */
    private static RecyclerView openTab(MainActivity main) {
        View bar = main.findViewById(R.id.ll_bottom);
        // Each call passes through the home tab before the meeting tab; the second test relies on
        // every call sending a fresh request, since the server answers differently after
        // serverDown and after the username change.
        bar.findViewById(R.id.btn_home).performClick();
        TestSupport.idle();
        bar.findViewById(R.id.btn_meeting).performClick();
        TestSupport.idle();
        return main.findViewById(R.id.recyclerView);
    }

    @Test
    public void tabListsServerMeetingsAndTapJoins() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.signIn(main);
        RecyclerView list = openTab(main);
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        List<String> texts = TestSupport.visibleTexts(list);
        assertEquals("项目周会", texts.get(0));
        assertEquals("2025-03-10 09:30", texts.get(1));
        assertEquals("会议ID：6123 4567 89", texts.get(2));
        assertTrue(texts.contains("会议ID：7123 4567 8"));

        list.getChildAt(0).performClick();
        // Idling for CONNECT_TIME_MS lets the join connect before the started activity and the
        // meeting number are read.
        TestSupport.idleFor(ConfMgr.CONNECT_TIME_MS);
        Intent meeting = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals(6123456789L, ZoomSDK.getInstance().getMeetingService().getCurrentRtcMeetingNumber());
    }

    @Test
    public void failedRequestKeepsListAndEmptyAnswerShowsEmpty() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.signIn(main);
        RecyclerView first = openTab(main);
        TestSupport.waitFor(() -> first.getChildCount() == 3);

        TestSupport.serverDown();
        RecyclerView kept = openTab(main);
        // A failed request changes nothing that could be waited for, so it gets a fixed 500 ms;
        // afterwards the adapter still holds the three earlier items and the empty view stays
        // GONE.
        Thread.sleep(500);
        TestSupport.idle();
        assertEquals(3, kept.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.empty).getVisibility());

        TestSupport.server();
        // Switching the username to one the server has no meetings for makes the next request
        // return an empty list.
        LoginViewModel.getInstance().username = "lina";
        RecyclerView empty = openTab(main);
        TestSupport.waitFor(() -> empty.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());
    }
}
