/*
 * Drives the register and forgot-password links on the login screen, then the web page screen they
 * open. The register click is checked only by its started Intent: target class, title and url
 * extras. The forgot-password Intent is used to build a real WebActivity. Its WebView is then
 * inspected through Robolectric's ShadowWebView for the loaded URL and the mixed-content setting.
 * It is also checked for visibility around page loads and for reload and back navigation.
 */
package lenovo.meeting.console.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import lenovo.meeting.console.R;
import lenovo.meeting.console.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Forgot password and register open the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void loginLinksOpenWebPagesWithBackAndReload() {
        MainActivity main = TestSupport.startMain();
        TestSupport.click(main, R.id.btnRegister);
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("注册闪会通账号", register.getStringExtra("title"));
        assertEquals("http://admin.console.example/igrs/registration", register.getStringExtra("url"));

        TestSupport.click(main, R.id.btn_forgot_pwd);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("找回密码", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView page = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("http://admin.console.example/igrs/forgotpassword", shadow.getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // The page stays INVISIBLE until the WebViewClient reports onPageFinished, and the test
        // calls that callback directly with the last loaded URL.
        assertEquals(View.INVISIBLE, page.getVisibility());
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getVisibility());

        TestSupport.click(web, R.id.btn_reload);
        assertEquals(1, shadow.getReloadInvocations());
        // Reloading hides the page again, so it waits for the next onPageFinished before showing.
        assertEquals(View.INVISIBLE, page.getVisibility());

        // Two history entries give the WebView a page to go back to, so the first back press calls
        // goBack and keeps the screen open; after it the history is at its first entry, so the
        // second press finishes the activity.
        shadow.pushEntryToHistory("http://admin.console.example/igrs/forgotpassword");
        shadow.pushEntryToHistory("http://admin.console.example/igrs/forgotpassword/step2");
        TestSupport.click(web, R.id.btn_back);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        TestSupport.click(web, R.id.btn_back);
        assertTrue(web.isFinishing());
    }
}
