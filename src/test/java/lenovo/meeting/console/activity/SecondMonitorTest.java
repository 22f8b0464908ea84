/*
 * Checks the two second-screen presentations on a 1280x720 dp display added in setUp. Each test
 * feeds translation events built as JSON text and reads back the translated and source lines, the
 * translate panel's visibility and the recording icon, moving the looper clock to check when the
 * panel hides. The panel hides three seconds after the last non-empty translation, work_status
 * chooses the icon, and an empty translation leaves everything as it was.
 */
package lenovo.meeting.console.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.model.event.TranslateEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * The second-screen presentations on a display the test adds. Both set a system window
 * type in onCreate, which Android 12 and later refuse for a presentation's window (show() throws
 * "Window type mismatch"), so the test creates them (Dialog.create runs onCreate and lays out the
 * content) without adding the window.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondMonitorTest {
    private MainActivity host;
    private Display display;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        host = TestSupport.startMain();
        // addDisplay returns the new display's id, which is used to fetch a real Display from
        // DisplayManager for the presentations.
        int id = ShadowDisplayManager.addDisplay("w1280dp-h720dp");
        display = ((DisplayManager) host.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(id);
    }

    /**
     * Builds the payload TranslateEvent parses: txt carries source, target and a finish flag,
     * notify carries tip, should_pay and work_status; src and tgt are inserted unescaped, so they
     * must hold no quotes or backslashes.
     */
    private static String message(String src, String tgt, int workStatus) {
        return "{\"txt\":{\"src\":\"" + src + "\",\"tgt\":\"" + tgt + "\",\"finish\":true},"
                + "\"notify\":{\"tip\":\"\",\"should_pay\":false,\"work_status\":" + workStatus + "}}";
    }

    private static String text(android.app.Dialog screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The recording icon the panel shows, 0 when none. */
    private static int icon(android.app.Dialog screen) {
        // When the icon is visible, the helper also asserts its animation runs, then returns the
        // drawable resource it was created from.
        View status = screen.findViewById(R.id.iv_status);
        if (status.getVisibility() != View.VISIBLE) {
            return 0;
        }
        assertTrue(((AnimationDrawable) status.getBackground()).isRunning());
        return shadowOf(status.getBackground()).getCreatedFromResId();
    }

    @Test
    public void translationShowsThenHidesThreeSecondsAfterTheLast() {
        SecondMonitor screen = new SecondMonitor(host, display);
        screen.create();
        assertEquals(display, screen.getDisplay());
        View panel = screen.findViewById(R.id.ll_translate);
        assertEquals(View.GONE, panel.getVisibility());

        screen.showTranslate(new TranslateEvent(message("会议将在5分钟后结束", "The meeting ends in 5 minutes", 1)));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("The meeting ends in 5 minutes", text(screen, R.id.tv_translate));
        assertEquals("会议将在5分钟后结束", text(screen, R.id.tv_translate_soure));
        assertEquals(R.drawable.icon_meeting_record, icon(screen));

        // Timing trace: first event at 0 ms, second at 2000 ms, still visible at 4000 ms because
        // the second restarted the timer, hidden at 5000 ms, three seconds after it; the second's
        // work_status 0 hides the icon.
        TestSupport.idleFor(2000);
        screen.showTranslate(new TranslateEvent(message("谢谢", "Thank you", 0)));
        TestSupport.idleFor(2000);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0, icon(screen));
        TestSupport.idleFor(1000);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void mainScreenClockIconsByWorkStatusAndEmptyTranslation() {
        SecondMonitorMain screen = new SecondMonitorMain(host, display);
        screen.create();
        TestSupport.idle();
        assertTrue(text(screen, R.id.tv_date).endsWith(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
        assertTrue(text(screen, R.id.tv_time).matches(".*\\d{1,2}:\\d{2}"));

        // Each pair is a work_status and the icon it should show: 1 and 5 share the record icon, 4
        // and 6 the local one, 2 the cloud one, and 0 none.
        int[][] iconByStatus = {{1, R.drawable.icon_meeting_record}, {2, R.drawable.icon_cloud},
                {4, R.drawable.icon_local}, {5, R.drawable.icon_meeting_record}, {6, R.drawable.icon_local}, {0, 0}};
        for (int[] pair : iconByStatus) {
            screen.showTranslate(new TranslateEvent(message("源" + pair[0], "译" + pair[0], pair[0])));
            assertEquals("work_status " + pair[0], pair[1], icon(screen));
        }
        // After the loop the last event, status 0, has set the texts.
        assertEquals("译0", text(screen, R.id.tv_translate));

        // an empty translation changes nothing: texts, icon and the hide timer stay
        screen.showTranslate(new TranslateEvent(message("源4", "译4", 4)));
        TestSupport.idleFor(2000);
        // Sent 2000 ms after the status-4 event; the panel hiding 1000 ms later shows this empty
        // translation did not restart the timer.
        screen.showTranslate(new TranslateEvent(message("新的源", "", 2)));
        assertEquals("译4", text(screen, R.id.tv_translate));
        assertEquals("源4", text(screen, R.id.tv_translate_soure));
        assertEquals(R.drawable.icon_local, icon(screen));
        TestSupport.idleFor(1000);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_translate).getVisibility());
        screen.onDisplayRemoved();
    }
}
