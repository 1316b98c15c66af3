/*
 * Adds a WebViewClient to the base web screen after super.onCreate has built the WebView and read
 * the url extra. Load errors show error view type 2, and SSL errors cancel the load. Links are
 * split by scheme: http and https load in the same WebView, and any other scheme is handed to the
 * system as an ACTION_VIEW intent.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.LogUtils;

public class CommonWebActivity extends BaseWebActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("url======" + url);
        setWebClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                setErrorVisible(true);
                showError(2);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load that hit the certificate error instead of proceeding
                // with it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never navigates on its own; http and
                // https pages are loaded explicitly with loadUrl. A link such as tel: fails both
                // prefix checks and becomes an ACTION_VIEW intent, and if no app handles it the
                // exception is only logged.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                    return true;
                }
                return true;
            }
        });
    }
}
