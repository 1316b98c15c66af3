/*
 * Hosts a WebView that loads the URL and title passed as intent extras, with JavaScript and DOM
 * storage on, caching off and, from API 21, mixed content blocked. The activity itself is exposed
 * to page scripts as "Android", so a page can open the dialer through call and toggle the title
 * menu through isShowMore. isShowMore reaches the UI through messageHandler. A chrome client shows
 * the loading dialog until progress reaches 100 and copies the page title into the title bar. The
 * first load starts in onFirstFocus and goes through the same network check as a retry.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.widget.LoadingDialog;
import app.util.CommonUtils;
import app.util.LogUtils;

import com.ixsatia.leaderhelper.base.BaseActivity;

public class BaseWebActivity extends BaseActivity {
    public static final String ARG_TITLE = "title";
    public static final String ARG_URL = "url";
    public WebView webView;
    public String url,title;
    public LoadingDialog progressDialog;
    public WebViewClient webViewClient;

    /**
     * Stores the client and installs it on webView, so it must be called after onCreate has
     * assigned webView. A null client is stored but not installed.
     */
    public void setWebClient(WebViewClient webClient) {
        this.webViewClient = webClient;
        if (webViewClient != null)
            webView.setWebViewClient(webViewClient);
    }


    /**
     * Page scripts call this on a WebView background thread. A null or empty phone is ignored, and
     * a failure to start the dialer is only logged.
     */
    @JavascriptInterface
    public void call(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + phone));
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * This also runs off the UI thread, so the menu change is posted as a message: what 0 shows
     * the menu and 1 hides it.
     */
    @JavascriptInterface
    public void isShowMore(boolean isShow) {
        messageHandler.sendEmptyMessage(isShow ? 0 : 1);
    }

    /**
     * Built during field initialization on the thread creating the activity, so the no-argument
     * Handler binds to that thread's looper and handleMessage can touch views.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setMenuVisible(false);
            } else if (msg.what == 0) {
                setMenuVisible(true);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_base_web);
        // Both extras are read once here and kept in fields; onErrorClick reloads from url on
        // every retry.
        url = getIntent().getStringExtra(ARG_URL);
        title = getIntent().getStringExtra(ARG_TITLE);
        titleView.setText(title);
        webView = (WebView) findViewById(R.id.a_base_web);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Registering the activity makes each method annotated with JavascriptInterface callable
        // from page script under the name Android.
        webView.addJavascriptInterface(this, "Android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    // progressDialog is assigned only at the end of onCreate, so the null checks
                    // cover progress callbacks that arrive before that. Errors from show or
                    // dismiss are logged, not thrown.
                    if (newProgress == 100) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } else {
                        if (progressDialog != null && !progressDialog.isShowing())
                            progressDialog.show();
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                titleView.setText(s);
            }
        });
        progressDialog = new LoadingDialog(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the WebView's own history; only with no page to go back to does
        // the key reach the base activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        // The title-bar back button follows the same rule as the hardware back key: history first,
        // then finish.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onFirstFocus() {
        super.onFirstFocus();
        // The first load is deferred until the window first gains focus and reuses the retry path,
        // so it gets the same network check.
        onErrorClick();
    }

    @Override
    public void onErrorClick() {
        super.onErrorClick();
        // With no network the page is not requested, and the error view is shown with type 1.
        // CommonWebActivity uses type 2 for load errors.
        if (CommonUtils.isNetworkAvailable(this)) {
            try {
                webView.loadUrl(url);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        } else {
            setErrorVisible(true);
            showError(1);
        }
    }

}
