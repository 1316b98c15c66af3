/*
 * Shows the email bound to the account, read once in onCreate from UserInfoStore.userEmail. A null
 * or empty value shows the not-bound text and icon. Otherwise the masked address is inserted into
 * the email format string and the set icon is shown. The tip text is loaded as HTML through
 * CommonUtils.getHtmlText.
 */
package com.ixsatia.leaderhelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.CommonUtils;
import app.util.InputValidator;
import app.util.UserInfoStore;

import com.ixsatia.leaderhelper.base.BaseActivity;

public class BindEmailActivity extends BaseActivity {
    public TextView emailText;
    public TextView tipsText;
    public ImageView emailIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_bind_email);
        setFlowerVisible(false);
        titleView.setText(R.string.bind_email);
        emailText = (TextView) findViewById(R.id.a_bind_email_tv);
        tipsText = (TextView) findViewById(R.id.a_bind_email_tips);
        emailIcon = (ImageView) findViewById(R.id.a_bind_email_iv);
        tipsText.setText(CommonUtils.getHtmlText(this, R.string.bind_email_tips));
        if (TextUtils.isEmpty(UserInfoStore.userEmail)) {
            emailText.setText(R.string.not_bind_email);
            emailIcon.setImageResource(R.drawable.not_set);
        } else {
            emailIcon.setImageResource(R.drawable.already_set);
            // The masked form from InputValidator.maskEmail, not the raw address, fills the format
            // string's placeholder.
            emailText.setText(String.format(getResources().getString(R.string.email_format), InputValidator.maskEmail(UserInfoStore.userEmail)));
        }

    }
}
