/*
 * Drives MainActivity under Robolectric through a successful sign-in, failed sign-ins and logout.
 * Each test checks which fragment tag is attached, which views show, what the activity's private
 * preferences hold and what the SDK singleton reports. Tests read process-wide singletons
 * (ZoomSDK.getInstance(), LoginViewModel.getInstance(), UserLoginCallback.getInstance()), so each
 * one starts from TestSupport.reset() before any activity is built. Sign-in and clicks go through
 * TestSupport helpers, while login errors are injected straight into the callback.
 */
package lenovo.meeting.console.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.startjoinmeeting.UserLoginCallback;
import lenovo.meeting.console.viewmodel.LoginViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.ZoomSDK;

/**
 * Login behind the trial-expiry check: the meeting-SDK login leads to the main screen and
 * is remembered; its error codes; logout back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLoginTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * A screen counts as shown when the support fragment manager holds a fragment under that tag;
     * the tags used here are "main", "login" and "meeting". Only presence is checked, not the
     * visibility of the fragment's view.
     */
    private static boolean shows(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    @Test
    public void sdkLoginShowsMainScreenAndIsRemembered() {
        MainActivity main = TestSupport.startMain();
        TestSupport.signIn(main);

        assertEquals(TestSupport.SDK_ACCOUNT, ZoomSDK.getInstance().getLoggedInAccount());
        assertTrue(shows(main, "main"));
        assertFalse(shows(main, "login"));
        // The bottom tab bar is visible and the progress panel hidden after a successful login;
        // the error test asserts the opposite for the bar.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progressPanel).getVisibility());
        assertNotNull(main.findViewById(R.id.btn_video));
        // getPreferences is the activity-private file named after the activity class, so these are
        // the keys MainActivity itself wrote on login: the remember flag, the account and the
        // password together.
        SharedPreferences pref = main.getPreferences(Context.MODE_PRIVATE);
        assertTrue(pref.getBoolean("remember", false));
        assertEquals(TestSupport.ACCOUNT, pref.getString("username", null));
        assertEquals(TestSupport.PASSWORD, pref.getString("password", null));
        // The view model keeps the account name as well; the settings test later overwrites this
        // field to make the server refuse a request.
        assertEquals(TestSupport.ACCOUNT, LoginViewModel.getInstance().username);
    }

    @Test
    public void uncheckedRememberStoresNoPassword() {
        MainActivity main = TestSupport.startMain();
        ((CheckBox) main.findViewById(R.id.cb_remember)).setChecked(false);
        TestSupport.signIn(main);
        assertEquals("", main.getPreferences(Context.MODE_PRIVATE).getString("password", null));
    }

    @Test
    public void recreatedMainScreenKeepsItsTabs() {
        // Built by hand rather than with startMain so the controller stays available for
        // recreate(), which tears the activity down and rebuilds it as on a configuration change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        TestSupport.signIn(controller.get());
        // recreate() yields a new MainActivity instance; every later check uses it, not the one
        // that signed in.
        MainActivity main = controller.recreate().get();
        TestSupport.click(main, R.id.btn_meeting);
        TestSupport.idleFor(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(shows(main, "meeting"));
    }

    @Test
    public void sdkLoginErrorsShowTheirToasts() {
        MainActivity main = TestSupport.startMain();
        View progress = main.findViewById(R.id.progressPanel);
        // codes and texts are parallel arrays. 1002, 1001 and 1019 each have a fixed message, and
        // any other code, here 7, is expected to give a generic failure text ending in that
        // number.
        long[] codes = {1002, 1001, 1019, 7};
        String[] texts = {"密码输入错误", "用户名不存在", "输入密码错误太多，账户已锁定", "登录失败，错误码：7"};
        for (int i = 0; i < codes.length; i++) {
            // The progress panel is made visible before each result, so each pass proves that the
            // callback itself hides it again.
            progress.setVisibility(View.VISIBLE);
            UserLoginCallback.getInstance().onZoomSDKLoginResult(codes[i]);
            TestSupport.idle();
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, progress.getVisibility());
        }
        assertTrue(shows(main, "login"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom).getVisibility());
        // No failed login may write the username key, so remembered credentials come only from a
        // successful login.
        assertFalse(main.getPreferences(Context.MODE_PRIVATE).contains("username"));
    }

    @Test
    public void logoutReturnsToLoginAndForgetsRemember() {
        MainActivity main = TestSupport.startMain();
        TestSupport.signIn(main);
        // Logout sits on the profile tab, so the tab is opened first and the button is checked
        // visible before it is pressed.
        TestSupport.click(main, R.id.btn_profile);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnLogout).getVisibility());
        TestSupport.click(main, R.id.btnLogout);

        assertFalse(ZoomSDK.getInstance().isLoggedIn());
        assertTrue(shows(main, "login"));
        assertFalse(shows(main, "main"));
        // After logout the profile view is no longer in the hierarchy, so looking up its button
        // returns null.
        assertNull(main.findViewById(R.id.btnLogout));
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom).getVisibility());
        // The default of true makes this fail unless remember is stored as false, not merely
        // absent.
        assertFalse(main.getPreferences(Context.MODE_PRIVATE).getBoolean("remember", true));
    }
}
