/*
 * Opens MeetingSettingActivity from MainActivity's setting button. It checks that the switches
 * persist across openings and shape the options of the next join. It also checks that the PMI
 * password dialog sends only a non-blank password to StubServer, and that refusals and an
 * unreachable server both end in the failure toast. The server handle comes from TestSupport in
 * setUp and is queried after each submit. Password results are awaited with TestSupport.waitFor on
 * the toast text rather than a single idle.
 */
package lenovo.meeting.console.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.stubserver.StubServer;
import lenovo.meeting.console.viewmodel.LoginViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen's switches, version and PMI password.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingSettingActivityTest {
    /**
     * Stub server handle, read after a submit to see which PMI password reached it for an account.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = TestSupport.server();
    }

    /** Opens the settings screen with the setting button of the screen shown. */
    private static MeetingSettingActivity openSettings(MainActivity main) {
        TestSupport.click(main, R.id.btn_setting);
        // Under Robolectric the button only records the started intent, so the settings activity
        // is built from that intent after its target class is checked.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MeetingSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MeetingSettingActivity.class, intent).setup().get();
    }

    private static boolean checked(Activity settings, int id) {
        return ((Switch) settings.findViewById(id)).isChecked();
    }

    /**
     * Opens the PMI dialog, types into edit_pwd, confirms and idles; callers then assert on the
     * toast and the server state.
     */
    private static void submitPmiPassword(MeetingSettingActivity settings, String password) {
        TestSupport.click(settings, R.id.btnPmiPassword);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_pwd)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    @Test
    public void switchesPersistAndReachTheNextJoin() {
        MainActivity main = TestSupport.startMain();
        MeetingSettingActivity settings = openSettings(main);
        // While signed out the PMI password row stays invisible. By default auto-connect audio is
        // on and no-video is off.
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.ll_password).getVisibility());
        assertTrue(checked(settings, R.id.btn_auto_connect_audio));
        assertFalse(checked(settings, R.id.btn_no_video));
        // Each click toggles its Switch: auto-connect audio turns off, and show-tool-bar and
        // no-video turn on.
        for (int id : new int[]{R.id.btn_auto_connect_audio, R.id.btn_show_tool_bar, R.id.btn_no_video}) {
            settings.findViewById(id).performClick();
        }
        // Finishing and reopening builds a new activity, so the states read back must come from
        // storage, not from the old views.
        settings.finish();

        settings = openSettings(main);
        assertFalse(checked(settings, R.id.btn_auto_connect_audio));
        assertTrue(checked(settings, R.id.btn_show_tool_bar));
        assertTrue(checked(settings, R.id.btn_no_video));
        assertFalse(checked(settings, R.id.btn_no_audio));

        main.findViewById(R.id.tv_join_label).performClick();
        ((EditText) main.findViewById(R.id.tv_meeting_join)).setText("6123456789");
        TestSupport.click(main, R.id.btnJoin);
        Intent meeting = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        // Join options travel as the JSON string extra opts. no_video follows its switch, and
        // no_disconnect_audio reads false after auto-connect audio was switched off.
        JsonObject opts = JsonParser.parseString(meeting.getStringExtra("opts")).getAsJsonObject();
        assertTrue(opts.get("no_video").getAsBoolean());
        assertFalse(opts.get("no_disconnect_audio").getAsBoolean());
        assertFalse(opts.get("no_audio").getAsBoolean());
    }

    @Test
    public void pmiPasswordReachesServerAndEmptyOneIsRefused() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.signIn(main);
        MeetingSettingActivity settings = openSettings(main);
        // Once signed in, the PMI password row is visible.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_password).getVisibility());

        // Blank input is refused locally with a toast. After a short real sleep plus an idle the
        // server still holds no password for the account.
        submitPmiPassword(settings, "  ");
        assertEquals("请输入会议密码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        TestSupport.idle();
        assertNull(server.pmiPasswordOf(TestSupport.ACCOUNT));

        submitPmiPassword(settings, "246810");
        TestSupport.waitFor(() -> "设置会议密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("246810", server.pmiPasswordOf(TestSupport.ACCOUNT));

        // refused by the server, then the server not reachable
        LoginViewModel.getInstance().username = "nobody";
        submitPmiPassword(settings, "135790");
        TestSupport.waitFor(() -> "设置会议密码失败".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        TestSupport.serverDown();
        submitPmiPassword(settings, "135790");
        TestSupport.waitFor(() -> "设置会议密码失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
