/*
 * Shows a health knowledge page in the web view, taking its url and title from a KnowledgeForWeb
 * extra or, when that is absent, from a plain url extra with a fixed title. When the item has no
 * description, fetchDescription runs extractDescription through a LoadingTask and stores the text
 * in the item's desc.
 */
package com.ixsatia.leaderhelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.LogUtils;
import app.net.task.LoadingTask;
import app.net.task.Result;

import com.ixsatia.leaderhelper.bean.KnowledgeForWeb;

import java.net.URL;

import org.jsoup.Jsoup;

/**
 * 健康常识详情
 */
public class HealthKnowledgeWebActivity extends BaseWebActivity {
    public static final String ARG = "Knowledge";
    public static final String ARG_FLAG = "req_type";
    /**
     * Item received from the list screen; null when the activity was opened with only a url.
     */
    private KnowledgeForWeb knowledgeForWeb;
    private String pageTitle;

    private void fetchDescription() {
        new LoadingTask(this, false, false) {
            @Override
            public void onPostExecute(Result result) {
                // The result is dropped unless the result, its data and the item all exist.
                if(result !=null && result.data != null && knowledgeForWeb != null) {
                    knowledgeForWeb.desc = result.data.toString();
                }
            }

            @Override
            public Result doInBackground(Object... params) {
                Result result = new Result();
                result.data = extractDescription();
                return result;
            }
        }.execute();
    }

    private String extractDescription() {
        String desc = "";
        try {
            // Jsoup downloads and parses the page with a 5000 ms timeout, and only the visible
            // body text is kept.
            String body = Jsoup.parse(new URL(url), 5000).body().text();
            if(!TextUtils.isEmpty(body)) {
                // The description is the text starting five characters past where the
                // look_original string begins; with no match, or on any exception, the empty
                // string is returned.
                int startIndex = body.indexOf(getString(R.string.look_original));
                if (startIndex != -1) {
                    desc = body.substring(startIndex + 5).trim();
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return desc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        knowledgeForWeb = getIntent().getParcelableExtra(ARG);
        getIntent().getIntExtra(ARG_FLAG, 0);
        if(knowledgeForWeb != null) {
            url = knowledgeForWeb.url;
            setMenuVisible(false);
            menuView.getImageView().setImageResource(R.drawable.icon_more);
            pageTitle = knowledgeForWeb.title;
            // A description is fetched only when the item arrived without one.
            if(TextUtils.isEmpty(knowledgeForWeb.desc)) {
                fetchDescription();
            }
        } else {
            url = getIntent().getStringExtra("url");
            pageTitle = getString(R.string.child_health_abridge2);
        }
        titleView.setText(pageTitle);
        LogUtils.info("url=" + url);
        webView.addJavascriptInterface(this, "Examination");
        setWebClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                view.loadUrl(s);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On any load error, pageTitle is applied again and error view 2 is shown.
                titleView.setText(pageTitle);
                setErrorVisible(true);
                showError(2);
            }
        });
    }
}
