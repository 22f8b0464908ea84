/*
 * Exercises the schedule list and the add or edit form under Robolectric, starting each test from
 * a reset, signed-in main screen. Meetings come either from schedule(), which writes straight to
 * the PreMeetingService, or from the form. Tests read them back both from the service by unique id
 * and from the texts the list's RecyclerView shows. openList, openNew and row taps each build the
 * next activity from the intent the current one just started, so list always holds the newest list
 * screen. Form fields are filled through their dialogs, and pick and save return any new toast so
 * validation messages can be asserted.
 */
package lenovo.meeting.console.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zipow.videobox.ptapp.PTApp;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.view.input.EditTextInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.MeetingItem;
import us.zoom.sdk.PreMeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * The schedule list, and adding or editing a scheduled meeting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ScheduleListActivityTest {
    /**
     * One minute in milliseconds (60,000); offsets such as 60 * MINUTE for an hour are built from
     * it.
     */
    private static final long MINUTE = 60 * 1000;
    private MainActivity main;
    /**
     * Reassigned by every openList call, so row, texts and pullDown always act on the most
     * recently built list screen.
     */
    private ScheduleListActivity list;

    @Before
    public void setUp() throws Exception {
        // The reset must come before startMain so no meetings or sign-in from an earlier test leak
        // in, and signIn needs the started main activity.
        TestSupport.reset();
        main = TestSupport.startMain();
        TestSupport.signIn(main);
    }

    private static PreMeetingService service() {
        return ZoomSDK.getInstance().getPreMeetingService();
    }

    /** A meeting of the signed-in account scheduled elsewhere (the stand-in numbers them 1, 2, ...). */
    private static void schedule(String topic, long start, int repeat, String password) {
        MeetingItem item = service().createScheduleMeetingItem();
        item.setMeetingTopic(topic);
        item.setStartTime(start);
        // Every meeting scheduled here lasts 60 minutes; tapEditsTheMeeting relies on this when it
        // expects the end field to read start plus one hour.
        item.setDurationInMinutes(60);
        item.setRepeatType(repeat);
        item.setPassword(password);
        service().scheduleMeeting(item);
    }

    private static String format(String pattern, long time) {
        // Formats in the JVM's default locale and time zone, the same defaults
        // Calendar.getInstance uses in nextHour, so expected strings and computed instants agree.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * Moves the hour forward and zeroes the smaller fields, e.g. at 14:37 nextHour(1) gives
     * 15:00:00.000 and nextHour(2) 16:00; adding to HOUR_OF_DAY rolls over midnight, so at 23:20
     * nextHour(1) is 00:00 the next day.
     */
    private static long nextHour(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void openList() {
        TestSupport.click(main, R.id.btn_schedule);
        // getNextStartedActivity takes the intent the schedule button started, so the list
        // activity is built with exactly those extras; setup() carries it through create, start
        // and resume.
        list = Robolectric.buildActivity(ScheduleListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.idle();
    }

    private List<String> texts() {
        return TestSupport.visibleTexts(list.findViewById(R.id.recyclerView));
    }

    /**
     * Only children with id root whose title matches count, so other children of the list, such as
     * day headers, are skipped; null means the topic is not among the currently laid-out rows,
     * which tests use to prove a row is gone.
     */
    private View row(String topic) {
        ViewGroup rows = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.getId() == R.id.root && topic.equals(text(row, R.id.tv_title))) {
                return row;
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Simulates a pull-to-refresh: a touch goes down near the top at y=10, moves down in 50-pixel
     * steps to y=800 and lifts there, all stamped with one event time.
     */
    private void pullDown() {
        View layout = list.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 800; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        TestSupport.idle();
    }

    /**
     * Shared by every way the form is opened: the add button, a tapped row and a hand-built
     * intent.
     */
    private AddScheduleActivity openAdd(Intent intent) {
        AddScheduleActivity add = Robolectric.buildActivity(AddScheduleActivity.class, intent).setup().get();
        TestSupport.idle();
        return add;
    }

    private AddScheduleActivity openNew() {
        TestSupport.click(list, R.id.btn_save);
        return openAdd(shadowOf(list).getNextStartedActivity());
    }

    /**
     * input is the id of the form row and part the id of a TextView inside it, such as tv_title
     * for the label or tv_summary for the value.
     */
    private static String field(AddScheduleActivity add, int input, int part) {
        return text(add.findViewById(input), part);
    }

    private static void setTopic(AddScheduleActivity add, String topic) {
        add.findViewById(R.id.input_name).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(topic);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /**
     * position is the zero-based entry in the dialog's list: 2 shows "每周" and stores repeat type
     * 2, and 0 shows "不重复" and stores 0.
     */
    private static void pickRepeat(AddScheduleActivity add, int position) {
        add.findViewById(R.id.input_repeat).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.listview)).performItemClick(null, position, position);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** Picks a time in the field's picker; returns the toast it caused, or null. */
    private static String pick(AddScheduleActivity add, int input, long time) {
        // The toast count is taken before the click so only a toast caused by this pick is
        // reported, not one left from an earlier step.
        int toasts = ShadowToast.shownToastCount();
        add.findViewById(input).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int[] ids = {R.id.picker_year, R.id.picker_month, R.id.picker_day, R.id.picker_hour, R.id.picker_minute};
        // Calendar.MONTH counts from 0, so 1 is added before it goes into the month picker, e.g.
        // March is 2 in Calendar and 3 in the picker.
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
        for (int i = 0; i < ids.length; i++) {
            ((NumberPicker) dialog.findViewById(ids[i])).setValue(values[i]);
        }
        // Seconds are never set, so an accepted time is whole minutes.
        dialog.findViewById(R.id.btnSubmit).performClick();
        TestSupport.idle();
        // null means the picker raised no toast, i.e. the time was accepted.
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    private static String save(AddScheduleActivity add) {
        // Same snapshot as in pick: only a toast raised by this save click is returned, e.g.
        // "会议安排已保存" on success.
        int toasts = ShadowToast.shownToastCount();
        TestSupport.click(add, R.id.btn_save);
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    @Test
    public void addedMeetingAppearsUnderItsDay() {
        openList();
        assertTrue(texts().isEmpty());
        AddScheduleActivity add = openNew();
        // Defaults are checked before any change: a topic naming the signed-in account, a start
        // one whole hour ahead and an end one hour after that.
        assertEquals("sdk.alpha@meeting.example的会议", field(add, R.id.input_name, R.id.tv_title));
        assertEquals(format("yyyy-MM-dd HH:mm", nextHour(1)), field(add, R.id.input_starttime, R.id.tv_summary));
        assertEquals(format("yyyy-MM-dd HH:mm", nextHour(2)), field(add, R.id.input_endtime, R.id.tv_summary));
        setTopic(add, "项目评审");
        pickRepeat(add, 2);
        assertEquals("每周", field(add, R.id.input_repeat, R.id.tv_summary));
        EditText password = add.findViewById(R.id.edtPassword);
        // The password box stays disabled until the enable switch is tapped.
        assertFalse(password.isEnabled());
        add.findViewById(R.id.input_enablepwd).findViewById(R.id.btn_switch).performClick();
        assertTrue(password.isEnabled());
        password.setText("8888");
        assertEquals("会议安排已保存", save(add));
        assertTrue(add.isFinishing());

        openList();
        List<String> shown = texts();
        shown.remove("即将开始"); // shown within 11 minutes of the start; listHidesPastMeetingsAndBadgesImminentOnes covers it
        // Expected order: the day header, the topic, the full start time with seconds, then a line
        // with the account's room meeting id.
        assertEquals(Arrays.asList(format("yyyy-MM-dd", nextHour(1)), "项目评审", format("yyyy-MM-dd HH:mm:ss", nextHour(1)),
                "会议ID：" + PTApp.getInstance().getCurrentUserProfile().getRoomMeetingID()), shown);
        // Unique id 1 because this is the first meeting scheduled since the reset.
        assertEquals("8888", service().getMeetingItemByUniqueId(1).getPassword());
        assertEquals(2, service().getMeetingItemByUniqueId(1).getRepeatType());
    }

    @Test
    public void tapEditsTheMeeting() {
        // Three hours ahead keeps the start in the future and well outside the imminent-badge
        // window while the test runs.
        long start = nextHour(3);
        schedule("需求评审", start, 2, "1234");
        openList();
        row("需求评审").performClick();
        AddScheduleActivity edit = openAdd(shadowOf(list).getNextStartedActivity());
        assertEquals("需求评审", field(edit, R.id.input_name, R.id.tv_title));
        assertEquals(format("yyyy-MM-dd HH:mm", start), field(edit, R.id.input_starttime, R.id.tv_summary));
        // The end equals start plus 60 minutes because schedule() fixes the duration at 60.
        assertEquals(format("yyyy-MM-dd HH:mm", start + 60 * MINUTE), field(edit, R.id.input_endtime, R.id.tv_summary));
        assertEquals("每周", field(edit, R.id.input_repeat, R.id.tv_summary));
        assertEquals("1234", ((EditText) edit.findViewById(R.id.edtPassword)).getText().toString());

        setTopic(edit, "需求评审（二）");
        assertEquals("会议安排已保存", save(edit));
        // The list shows the old title until a pull-down reloads it.
        pullDown();
        assertNull(row("需求评审"));
        assertTrue(row("需求评审（二）") != null);
        // Still id 1, so the edit updated the meeting instead of adding one, and only the topic
        // changed.
        MeetingItem stored = service().getMeetingItemByUniqueId(1);
        assertEquals(start, stored.getStartTime());
        assertEquals(2, stored.getRepeatType());
        assertEquals("1234", stored.getPassword());
    }

    @Test
    public void pickerAndSaveRefuseBadTimesAndEmptyTopic() throws InterruptedException {
        openList();
        AddScheduleActivity add = openNew();
        // An empty topic makes save refuse with "请输入会议名称" and leaves the form open.
        setTopic(add, "");
        assertEquals("请输入会议名称", save(add));
        assertFalse(add.isFinishing());
        setTopic(add, "周会");

        long start = nextHour(1);
        // Trace against the defaults start S and end S+1h: S-2h is in the past and refused; S+2h
        // is after the end and refused; end S+3h is accepted; start S+1h is now before the end and
        // accepted; end S+30m is before the new start and refused, so the end stays S+3h.
        assertEquals("不能选择过去时间", pick(add, R.id.input_starttime, start - 2 * 60 * MINUTE));
        assertEquals("开始时间不能晚于结束时间", pick(add, R.id.input_starttime, start + 2 * 60 * MINUTE));
        assertNull(pick(add, R.id.input_endtime, start + 3 * 60 * MINUTE));
        assertNull(pick(add, R.id.input_starttime, start + 60 * MINUTE));
        assertEquals("开始时间不能晚于结束时间", pick(add, R.id.input_endtime, start + 30 * MINUTE));
        assertEquals("会议安排已保存", save(add));
        MeetingItem stored = service().getMeetingItemByUniqueId(1);
        // Compared in whole minutes, since the picker never sets seconds; the stored duration of
        // 120 is (S+3h) minus (S+1h), which shows the last refused end pick changed nothing.
        assertEquals((start + 60 * MINUTE) / MINUTE, stored.getStartTime() / MINUTE);
        assertEquals(120, stored.getDurationInMinutes());

        // a meeting that starts while it is being edited
        long soon = System.currentTimeMillis() + 4000;
        // Four seconds ahead keeps the meeting upcoming while the list and form open, then the
        // sleep below carries the clock past its start.
        schedule("快会", soon, 0, null);
        openList();
        row("快会").performClick();
        AddScheduleActivity late = openAdd(shadowOf(list).getNextStartedActivity());
        setTopic(late, "慢会");
        // Sleeps until 50 ms after the start; Math.max keeps the duration from going negative if
        // that moment has already passed.
        Thread.sleep(Math.max(0, soon + 50 - System.currentTimeMillis()));
        // Save rechecks the start against the current time, so a start that passed while editing
        // is refused, the form stays open and meeting 2 keeps its topic.
        assertEquals("不能选择过去时间", save(late));
        assertFalse(late.isFinishing());
        assertEquals("快会", service().getMeetingItemByUniqueId(2).getMeetingTopic());

        // the form, opened once the account has signed out, closes
        ZoomSDK.getInstance().logoutZoom();
        TestSupport.idle();
        // The form is opened directly with a plain intent, since the list needs a signed-in
        // account.
        assertTrue(openAdd(new Intent(main, AddScheduleActivity.class)).isFinishing());
    }

    @Test
    public void listHidesPastMeetingsAndBadgesImminentOnes() {
        // now is read once so every offset below shares the same base.
        long now = System.currentTimeMillis();
        schedule("晨会", now + 5 * MINUTE, 0, null);
        schedule("午会", now + 30 * MINUTE, 0, null);
        schedule("旧会", now - 60 * MINUTE, 0, null);
        schedule("周会", now + 48 * 60 * MINUTE, 0, null);
        openList();
        List<String> texts = texts();
        assertFalse(texts.contains("旧会"));
        // Indices follow the layout: a day header, then three texts per meeting (topic, time, id
        // line), so the +48 h day fills 0 to 3 and the next day header sits at 4; later days and
        // later starts come first.
        assertEquals(format("yyyy-MM-dd", now + 48 * 60 * MINUTE), texts.get(0));
        assertEquals("周会", texts.get(1));
        assertEquals(format("yyyy-MM-dd", now + 30 * MINUTE), texts.get(4));
        assertTrue(texts.indexOf("午会") < texts.indexOf("晨会"));
        // Five minutes out falls inside the imminent window and shows the badge; thirty minutes
        // out does not.
        assertTrue(row("晨会").findViewById(R.id.tv_now).isShown());
        assertFalse(row("午会").findViewById(R.id.tv_now).isShown());
    }

    @Test
    public void longPressDeletesAfterTheNextLoad() {
        long now = System.currentTimeMillis();
        schedule("甲会", now + 120 * MINUTE, 0, null);
        schedule("乙会", now + 180 * MINUTE, 0, null);
        openList();
        row("甲会").performLongClick();
        TestSupport.idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The long-press menu holds a single entry.
        assertEquals(Arrays.asList("删除"), TestSupport.visibleTexts(menu.getWindow().getDecorView()));
        menu.getListView().performItemClick(null, 0, 0);
        TestSupport.idle();
        // Deletion reaches the service at once, but the row stays on screen until the next load.
        assertNull(service().getMeetingItemByUniqueId(1));
        assertTrue(row("甲会") != null);

        pullDown();
        assertNull(row("甲会"));
        assertTrue(row("乙会") != null);
        View layout = list.findViewById(R.id.refreshLayout);
        // The refresh indicator text shows right after the pull and is gone once the looper clock
        // has moved on 2000 ms.
        assertTrue(TestSupport.visibleTexts(layout).contains("正在刷新..."));
        TestSupport.idleFor(2000);
        assertFalse(TestSupport.visibleTexts(layout).contains("正在刷新..."));
    }

    @Test
    public void firstRepeatEntryCanBePicked() {
        // Scheduled as weekly so that picking entry 0 is a real change.
        schedule("周例会", nextHour(3), 2, null);
        openList();
        row("周例会").performClick();
        AddScheduleActivity edit = openAdd(shadowOf(list).getNextStartedActivity());
        pickRepeat(edit, 0);
        assertEquals("不重复", field(edit, R.id.input_repeat, R.id.tv_summary));
        assertEquals("会议安排已保存", save(edit));
        assertEquals(0, service().getMeetingItemByUniqueId(1).getRepeatType());
    }

    @Test
    public void rowBuiltInCodeShowsItsTitle() {
        // Built in code instead of inflated from a layout, yet the title still lands in tv_title.
        EditTextInputView row = new EditTextInputView(main);
        row.setTitle("周会");
        TestSupport.idle();
        assertEquals("周会", text(row, R.id.tv_title));
    }

    @Test
    public void disabledRowIgnoresTaps() {
        openList();
        View row = openNew().findViewById(R.id.input_starttime);
        row.setEnabled(false);
        Dialog before = ShadowDialog.getLatestDialog();
        long t = SystemClock.uptimeMillis();
        // Raw touch events are sent instead of performClick, because performClick calls the
        // listener even on a disabled view while touch handling checks the enabled state.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        TestSupport.idle();
        // The same latest dialog as before means no picker opened.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
