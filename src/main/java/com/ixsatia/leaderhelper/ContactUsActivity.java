/*
 * Shows the contact screen and listens for clicks on a single contact entry, which hands off to
 * CommonUtils.contactQq. Any other clicked id is passed to BaseActivity.onClick.
 */
package com.ixsatia.leaderhelper;

import android.os.Bundle;
import android.view.View;

import app.util.CommonUtils;

import com.ixsatia.leaderhelper.base.BaseActivity;

public class ContactUsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_contact);
        titleView.setText(R.string.contact);
        findViewById(R.id.a_contact_tv_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_contact_tv_qq:
                CommonUtils.contactQq(this);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
