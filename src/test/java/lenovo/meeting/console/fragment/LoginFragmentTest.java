/*
 * Runs MainActivity's login form against the server from TestSupport.server(). Results are read
 * from toasts, from the push registration id the server holds for an account, and from the SDK's
 * login state. A correct password reaches the trial-expiry toast and stops there, with the login
 * fragment still present. Wrong passwords, unknown users, blank fields and an unreachable server
 * each show their own toast. Two tests only build ApiClient requests, checking the login URL path
 * and that the older lookup carries no query string.
 */
package lenovo.meeting.console.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;


import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.activity.MainActivity;
import lenovo.meeting.console.model.ZoomLogin;
import lenovo.meeting.console.net.ApiClient;
import lenovo.meeting.console.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.ZoomSDK;

/**
 * Login up to the trial-expiry check, and the remembered login: the login form against the
 * back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    /**
     * Kept from setUp so tests can read which registration id the server holds for an account.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = TestSupport.server();
    }

    private static void login(MainActivity main, String account, String password) {
        ((EditText) main.findViewById(R.id.userName)).setText(account);
        ((EditText) main.findViewById(R.id.password)).setText(password);
        TestSupport.click(main, R.id.btnLogin);
    }

    private static void waitForToast(String text) throws InterruptedException {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** This install's push id (new in each test) reaches the meeting-list server. */
    private void waitForPushId(MainActivity main) throws InterruptedException {
        // The null check comes first because the push client returns null for the id until its
        // init has run.
        TestSupport.waitFor(() -> JPushInterface.getRegistrationID(main) != null
                && JPushInterface.getRegistrationID(main).equals(server.registrationIdOf("zhangwei")));
    }

    @Test
    public void correctAccountRegistersPushIdAndStopsAtTrialCheck() throws Exception {
        MainActivity main = TestSupport.startMain();
        login(main, "zhangwei", "Zw123456");
        waitForToast("试用已到期");
        waitForPushId(main);
        // Two more seconds of idling show that the login does not continue past the trial check
        // into an SDK login.
        TestSupport.idleFor(2000);
        assertFalse(ZoomSDK.getInstance().isLoggedIn());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("login"));
    }

    @Test
    public void refusedLoginsShowWhy() throws Exception {
        MainActivity main = TestSupport.startMain();
        login(main, "zhangwei", "Zw000000");
        waitForToast("密码错误");
        login(main, "nobody", "Zw123456");
        waitForToast("用户不存在");

        TestSupport.serverDown();
        // Empty fields are refused without any request: the toast is read at once, with the server
        // already down.
        login(main, "zhangwei", "");
        assertEquals("请输入用户名和密码.", ShadowToast.getTextOfLatestToast());
        login(main, " ", "Zw123456");
        // The sleep and idle give a request time to fail if one were sent; the toast staying the
        // same shows a one-space name is refused like an empty one.
        Thread.sleep(300);
        TestSupport.idle();
        assertEquals("请输入用户名和密码.", ShadowToast.getTextOfLatestToast());
        login(main, "zhangwei", "Zw123456");
        waitForToast("登陆失败，请检查网络");
        // A login that never reached the server must leave this install's push id unregistered
        // there.
        assertNotEquals(JPushInterface.getRegistrationID(main), server.registrationIdOf("zhangwei"));
    }

    @Test
    public void rememberedAccountLogsInByItself() throws Exception {
        // Saving remember, username and password in these preferences before start makes the login
        // screen fill the form and log in by itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("activity.MainActivity", Context.MODE_PRIVATE).edit()
                .putBoolean("remember", true).putString("username", "zhangwei").putString("password", "Zw123456")
                .commit();
        MainActivity main = TestSupport.startMain();
        assertEquals("zhangwei", ((EditText) main.findViewById(R.id.userName)).getText().toString());
        assertEquals("Zw123456", ((EditText) main.findViewById(R.id.password)).getText().toString());
        waitForToast("试用已到期");
        waitForPushId(main);
    }

    @Test
    public void loginStaysUnderBaseUrlPath() {
        // The base URL ends in console/, so the login path must keep that prefix instead of
        // starting from the host root.
        System.setProperty("console.server", server.url() + "console/");
        assertEquals("/console/app/api/login", ApiClient.getService().getZoomInfo(new ZoomLogin()).request().url().encodedPath());
    }

    @Test
    public void oldLoginLookupKeepsPasswordOutOfUrl() {
        assertNull(ApiClient.getService().getZoomInfoOld("zhangwei", "Zw123456").request().url().query());
    }
}
