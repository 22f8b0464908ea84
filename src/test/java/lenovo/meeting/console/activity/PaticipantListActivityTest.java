/*
 * Opens PaticipantListActivity from the meeting screen's participant button and checks the rows,
 * their status icons and the popup menu each row opens, for a guest and for a host. Helpers keep
 * the built activity in list and the last opened menu in menu, so choose() depends on menu()
 * having just run for the same row. Rows are matched by visible screen name, so lookups only see
 * rows the RecyclerView has attached.
 */
package lenovo.meeting.console.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zipow.videobox.SimpleInMeetingActivity;
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.ConfUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.startjoinmeeting.emailloginuser.EmailUserLoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The participant list of the meeting screen, its roles and icons, and the action menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PaticipantListActivityTest {
    /** The guest's name: the join form's default, the device model. */
    private static final String ME = android.os.Build.MODEL;
    /**
     * Set by openList. Every helper below reads it, so openList runs first in each test.
     */
    private PaticipantListActivity list;
    /**
     * The ListView inside the latest popup, stored by menu() so that choose() can click it.
     */
    private ListView menu;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private void openList(MyMeetingActivity meeting) {
        TestSupport.click(meeting, R.id.btn_plist);
        // The participant button only records an intent, so its target is checked and the list
        // activity is built from it.
        Intent intent = shadowOf(meeting).getNextStartedActivity();
        assertEquals(PaticipantListActivity.class.getName(), intent.getComponent().getClassName());
        list = Robolectric.buildActivity(PaticipantListActivity.class, intent).setup().get();
        TestSupport.idle();
    }

    /**
     * Texts come in layout order, and one row may yield several texts, such as a name followed by
     * a role label.
     */
    private List<String> texts() {
        return TestSupport.visibleTexts(list.findViewById(R.id.plistView));
    }

    /**
     * Linear scan of the attached children by txtScreenName. It returns null when no attached row
     * has the name, which the removal check relies on.
     */
    private View row(String name) {
        RecyclerView grid = list.findViewById(R.id.plistView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.txtScreenName)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Returns the drawable resource a visible icon was created from, or 0 when the icon is not
     * VISIBLE, so callers compare a resource id either way.
     */
    private int icon(String name, int id) {
        ImageView view = row(name).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? shadowOf(view.getDrawable()).getCreatedFromResId() : 0;
    }

    /** Taps a person's cell and returns the labels of the menu that opens. */
    private List<String> menu(String name) {
        // The click opens a popup window, and its listview is taken from Robolectric's latest
        // popup for the application.
        row(name).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        List<String> labels = new ArrayList<>();
        ListAdapter adapter = menu.getAdapter();
        // Labels are read by asking the adapter for each item's view, so every item is collected
        // even though the popup is never laid out.
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(((TextView) adapter.getView(i, null, menu).findViewById(R.id.txtLabel)).getText().toString());
        }
        return labels;
    }

    /**
     * indexOf gives -1 for a missing label, so the label must be in the freshly opened menu. The
     * click is then delivered as the ListView would deliver it.
     */
    private void choose(String name, String label) {
        int position = menu(name).indexOf(label);
        menu.performItemClick(null, position, position);
        TestSupport.idle();
    }

    @Test
    public void participantsButtonListsEveryoneWithRolesAndIcons() {
        openList(TestSupport.joinAsGuest(TestSupport.startMain(), "6123456789"));
        assertEquals("参与人", ((TextView) list.findViewById(R.id.title)).getText().toString());
        // Rows come as name then role: the guest first with a self label, one other row with a
        // host label, then two attendees.
        assertEquals(Arrays.asList(ME, "我", "王芳", "主持人", "李强", "陈静"), texts());
        // One attendee has audio and video on and another has both off, told apart by the drawable
        // each icon was created from.
        assertEquals(R.drawable.zm_audio_on, icon("王芳", R.id.imgAudio));
        assertEquals(R.drawable.zm_video_on, icon("王芳", R.id.imgVideo));
        assertEquals(R.drawable.zm_audio_off, icon("陈静", R.id.imgAudio));
        assertEquals(R.drawable.zm_video_off, icon("陈静", R.id.imgVideo));
    }

    @Test
    public void attendeeMenusOfferHandRenameAndChat() {
        openList(TestSupport.joinAsGuest(TestSupport.startMain(), "6123456789"));
        // On someone else's row the guest gets only chat; on the own row the menu offers raise
        // hand and rename. Raising shows the hand icon and flips the first entry to lower hand.
        assertEquals(Arrays.asList("聊天"), menu("王芳"));
        assertEquals(Arrays.asList("举手", "改名"), menu(ME));
        choose(ME, "举手");
        assertEquals(R.drawable.ic_status_raise_hand, icon(ME, R.id.imgRaiseHand));
        assertEquals(Arrays.asList("放下手", "改名"), menu(ME));
    }

    @Test
    public void chatOnAPersonSendsToThatPerson() {
        openList(TestSupport.joinAsGuest(TestSupport.startMain(), "6123456789"));
        // Picks the node id of the chat target by screen name from ConfMgr's users, to compare
        // with the receiver the chat event reports.
        long wang = 0;
        for (CmmUser user : ConfMgr.getInstance().getUsers()) {
            wang = "王芳".equals(user.getScreenName()) ? user.getNodeId() : wang;
        }
        // A one-slot array, so that the anonymous listener can write the receiver id back.
        long[] receiver = {0};
        ConfUI.getInstance().addListener(new ConfUI.SimpleConfUIListener() {
            @Override
            public boolean onChatMessageReceived(String content, long senderID, String senderName, long receiverID, String receiverName, String msgID, long msgTime) {
                receiver[0] = receiverID;
                return true;
            }
        });
        choose("王芳", "聊天");
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SimpleInMeetingActivity.class.getName(), intent.getComponent().getClassName());
        // The send button is found by its text, and the message field is taken as the first child
        // of the button's parent.
        View chat = Robolectric.buildActivity(SimpleInMeetingActivity.class, intent).setup().get().findViewById(android.R.id.primary);
        ArrayList<View> send = new ArrayList<>();
        chat.findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) ((ViewGroup) send.get(0).getParent()).getChildAt(0)).setText("你好");
        send.get(0).performClick();
        TestSupport.idle();
        assertEquals(wang, receiver[0]);
        // The chat shows the sent line as sender → receiver: text, ending in a newline.
        assertTrue(TestSupport.visibleTexts(chat).contains(ME + " → 王芳: 你好\n"));
    }

    @Test
    public void hostCommandsChangeTheList() {
        MainActivity main = TestSupport.startMain();
        // lina's meeting-SDK account, whose personal meeting the SDK stand-in lists with two people
        ((EditText) main.findViewById(R.id.userName)).setText("lina");
        // The SDK login goes directly through EmailUserLoginHelper; starting the video meeting
        // afterwards makes this user the host.
        EmailUserLoginHelper.getInstance().login("sdk.beta@meeting.example", "BetaSdk#02");
        TestSupport.idle();
        TestSupport.click(main, R.id.btn_video);
        openList(TestSupport.openMeetingScreen(main));
        // As host, the own row carries a combined self-and-host label.
        assertEquals(Arrays.asList("sdk.beta@meeting.example", "我（主持人）", "刘洋", "黄敏"), texts());
        // Host menus depend on the person: the own row offers rename and video lock. Each attendee
        // gets a full set of host actions whose first entry follows that person's audio state, and
        // the video entry is stop video or request video depending on theirs.
        assertEquals(Arrays.asList("改名", "锁定视频"), menu("sdk.beta@meeting.example"));
        assertEquals(Arrays.asList("静音", "锁定视频", "设为主持人", "停止视频", "移出会议", "允许录制", "移至等候",
                "指定字幕员", "改名"), menu("刘洋"));
        assertEquals(Arrays.asList("解除静音", "设为主持人", "请求开启视频", "移出会议", "允许录制", "移至等候",
                "指定字幕员", "改名"), menu("黄敏"));

        // Muting an attendee turns their audio icon off and flips their first menu entry to
        // unmute.
        choose("刘洋", "静音");
        assertEquals(R.drawable.zm_audio_off, icon("刘洋", R.id.imgAudio));
        assertEquals("解除静音", menu("刘洋").get(0));

        choose("黄敏", "改名");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtScreenName)).setText(" 黄小敏 ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(Arrays.asList("sdk.beta@meeting.example", "我（主持人）", "刘洋", "黄小敏"), texts());

        // Removing a person drops their row, and the list activity finishes.
        choose("刘洋", "移出会议");
        assertNull(row("刘洋"));
        assertTrue(list.isFinishing());
    }
}
