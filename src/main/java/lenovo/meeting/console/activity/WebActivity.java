/*
 * Shows a web page, given by the url and title Intent extras, in a WebView under a title bar with
 * back, close and reload buttons. onCreate reads the extras, lets initView configure the WebView
 * and wire its listeners, then loads the URL if it is non-empty. The WebView stays invisible until
 * a page finishes loading, while a progress bar tracks the load. A host name that fails to resolve
 * reveals an empty view whose reload button retries. All WebView cookies are cleared when the
 * activity is destroyed.
 */
package lenovo.meeting.console.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import lenovo.meeting.console.R;

public class WebActivity extends AppCompatActivity {

    public final static int TYPE_REGISTER = 0;
    public final static int TYPE_FORGOTPWD = 1;
    public final static int TYPE_LEGAL = 2;
    public final static int TYPE_LICENSE = 3;

    // 网址
    private String mUrl;

    private int type;

    // 标题
    private String mTitle;

    private WebView mWebView;

    private TextView tvTitle;

    private View btnClose, btnBack, btnReload, emptyView;

    private ProgressBar emptyProgress;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // Either extra may be absent: a null title gives an empty title text, and a null or empty
        // url loads nothing.
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        initView();

        // initView has to run before this check, because it is what assigns mWebView.
        if (mUrl != null && mUrl.length()>0 && mWebView != null) {
            mWebView.loadUrl(mUrl);
        }

    }

    @Override
    public void onBackPressed() {

        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }

        super.onBackPressed();
    }

    protected void initView() {


        emptyProgress = (ProgressBar) findViewById(R.id.emptyProgress);
        mWebView = (WebView) findViewById(R.id.webView);


        tvTitle = (TextView) findViewById(R.id.tv_title);

        btnClose = findViewById(R.id.btn_close);
        btnBack = findViewById(R.id.btn_back);
        emptyView = findViewById(R.id.empty);
        btnReload = findViewById(R.id.btn_reload);

        if (mWebView != null) {

            WebSettings settings = mWebView.getSettings();
            // Plain-HTTP content is never loaded into an HTTPS page. setMixedContentMode exists
            // only from API 21, hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            // 启用地理定位
            settings.setGeolocationEnabled(true);
            // 开启 DOM storage API 功能
            settings.setDomStorageEnabled(true);

            settings.setJavaScriptEnabled(true);
            // Every load goes to the network instead of the cache, so a reload always fetches
            // fresh content.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setBuiltInZoomControls(true);

            // 设置摘要WebView摘要支持多屏设备
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Together these lay the page out at the width its viewport asks for, then zoom out so
            // it fits the screen width.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    int action = event.getAction();

                    // Taking focus on press and release lets key input reach the page; returning
                    // false leaves the touch to the WebView's own handling.
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {

                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                    }
                    return false;
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Progress runs from 0 to 100; at 100 the bar is hidden, and at any other
                    // value it is shown with the current amount.
                    if (progress == 100) {
                        emptyProgress.setVisibility(View.GONE);
                    } else {
                        emptyProgress.setVisibility(View.VISIBLE);
                        emptyProgress.setProgress(progress);
                    }
                }
            });
            // Kept invisible until onPageFinished makes it visible, so a partly loaded page is not
            // shown; the reload button hides it again.
            mWebView.setVisibility(View.INVISIBLE);

            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Returning true stops the WebView from loading the link. handleUri does so
                    // only for the register scheme, so such links go nowhere, while every other
                    // link loads inside this WebView.
                    return handleUri(Uri.parse(url));
                }

                @Override
                public void onLoadResource(WebView view, String url) {

                    super.onLoadResource(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load, so a page whose certificate fails
                    // validation is not shown.
                    handler.cancel();
                }


                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Only a failed host-name lookup reveals the empty view; other load errors
                    // leave it hidden.
                    if (description != null && description.equalsIgnoreCase("net::ERR_NAME_NOT_RESOLVED")) {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });

        }

        // The title view and buttons are used without null checks, so the layout has to provide
        // all of them.
        tvTitle.setText(mTitle);
        // Hidden from the start, so its finish listener only runs if something makes the button
        // visible.
        btnClose.setVisibility(View.GONE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Steps back one page in history, and closes the activity only when there is no history or
        // no WebView.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }

                } else
                    finish();
            }
        });

        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null) {
                    // Hidden again so the reloaded page, like the first one, appears only when
                    // onPageFinished fires; the same tap clears the empty view.
                    mWebView.setVisibility(View.INVISIBLE);
                    mWebView.reload();
                }

                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

    }

    private boolean handleUri(Uri uri) {
        if (uri.getScheme().equals("register")) {
            return true;
        }
        return false;
    }

    /**
     * 处理回退事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is page history, the back key is consumed here to move back one page and keep
        // the activity open; otherwise the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The sync manager is created before CookieManager is used, as older platform versions
        // require. Every cookie stored for the app's WebViews is then deleted, so the next page
        // opened starts without a session.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }


}
