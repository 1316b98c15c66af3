package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.widget.LoginPromptDialog;
import app.util.CommonUtils;

import com.ixsatia.leaderhelper.base.BaseActivity;

import java.util.Calendar;

public class AboutActivity extends BaseActivity {
    public TextView copyrightText, versionText;
    public LoginPromptDialog rateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_about);
        titleView.setText(R.string.about_us);
        findViewById(R.id.a_about_lay_rate).setOnClickListener(this);
        findViewById(R.id.a_about_lay_introduce).setOnClickListener(this);
        findViewById(R.id.a_about_lay_contact).setOnClickListener(this);
        findViewById(R.id.a_about_lay_rules).setOnClickListener(this);
        copyrightText = (TextView) findViewById(R.id.a_about_tv_right);
        versionText = (TextView) findViewById(R.id.a_about_tv_version);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        copyrightText.setText(String.format(getString(R.string.company_copyright), year));
        versionText.setText(String.format(getString(R.string.version_format), CommonUtils.getVersionName(this)));
    }

    /**
     * Opens the store listing for this app's own package through a market: URI. If no activity can
     * handle that URI, startActivity throws, and a prompt dialog with the rating error text is
     * shown instead and kept in rateDialog.
     */
    public final void openMarketRating() {
        try {
            String marketUrl = "market://details?id=" + getPackageName();
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
            // NEW_TASK lets the store open in its own task instead of being stacked on this
            // activity.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketIntent);
        } catch (Exception e) {
            rateDialog = new LoginPromptDialog(this, null);
            rateDialog.setMessage(getString(R.string.tip_rate_err));
            rateDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click, and only the branches that start an activity give it a
        // target class and extras.
        Intent intent = new Intent();
        String url = "";
        switch (v.getId()) {
            case R.id.a_about_lay_rate:
                openMarketRating();
                break;
            case R.id.a_about_lay_introduce:
                intent.setClass(this, CommonWebActivity.class);
                intent.putExtra(BaseWebActivity.ARG_TITLE, getString(R.string.introduce));
                // The current-time query parameter makes each request URL distinct, so the page is
                // not served from a copy cached for an earlier URL.
                url = "http://sys.kidsapp.example/app/html/productdetail.html?v=" + System.currentTimeMillis();
                intent.putExtra(BaseWebActivity.ARG_URL, url);
                startActivity(intent);
                break;
            case R.id.a_about_lay_contact:
                intent.setClass(this, ContactUsActivity.class);
                startActivity(intent);
                break;
            case R.id.a_about_lay_rules:
                intent.setClass(this, CommonWebActivity.class);
                intent.putExtra(BaseWebActivity.ARG_TITLE, getString(R.string.privacy2));
                url = "http://www.kidsapp.example/private.html";
                intent.putExtra(BaseWebActivity.ARG_URL, url);
                startActivity(intent);
                break;
            // Any view id not handled above is delegated to BaseActivity.onClick.
            default:
                super.onClick(v);
                break;
        }

    }
}
