/*
 * Shows whether a phone number and an email are bound to the account. Both values are read from
 * static fields of UserInfoStore and shown masked. Tapping the phone row opens
 * BindTelephoneActivity for a result, and a RESULT_OK return redraws only the phone row. The email
 * row is drawn only in onCreate, and tapping it opens BindEmailActivity without waiting for a
 * result.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.InputValidator;
import app.util.UserInfoStore;

import com.ixsatia.leaderhelper.base.BaseActivity;

public class AccountSafeActivity extends BaseActivity {
    public TextView telephoneText, emailText;
    public ImageView telephoneIcon, emailIcon;
    /**
     * Request code passed when opening the phone-binding screen; onActivityResult checks only the
     * result code, not this value.
     */
    public static int requestCode = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_account_safe);
        setFlowerVisible(false);
        titleView.setText(R.string.account_safe);
        findViewById(R.id.a_account_safe_lay_telephone).setOnClickListener(this);
        findViewById(R.id.a_account_safe_lay_email).setOnClickListener(this);
        telephoneText = (TextView) findViewById(R.id.a_account_safe_tel);
        emailText = (TextView) findViewById(R.id.a_account_safe_email);
        telephoneIcon = (ImageView) findViewById(R.id.a_account_safe_tel_iv);
        emailIcon = (ImageView) findViewById(R.id.a_account_safe_email_iv);
        // The refresh methods write to the icon and text fields, so they must run after the
        // findViewById lookups above.
        refreshTelephone();
        refreshEmail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return triggers the phone refresh, whatever request code it carries.
        if (resultCode == RESULT_OK) {
            //电话绑定成功
            refreshTelephone();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a_account_safe_lay_telephone:
                // The text currently shown in the phone row, masked or not-bound, is passed along
                // as an extra.
                startActivityForResult(new Intent(this, BindTelephoneActivity.class).putExtra("", telephoneText.getText().toString()), requestCode);
                break;
            case R.id.a_account_safe_lay_email:
                startActivity(new Intent(this, BindEmailActivity.class));
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * A null or empty stored number shows the not-set icon and the not-bound string. Otherwise the
     * set icon is shown with the number passed through InputValidator.maskPhone.
     */
    public final void refreshTelephone() {
        if (!TextUtils.isEmpty(UserInfoStore.userTel)) {
            telephoneIcon.setImageResource(R.drawable.already_set);
            telephoneText.setText(InputValidator.maskPhone(UserInfoStore.userTel));
        } else {
            telephoneIcon.setImageResource(R.drawable.not_set);
            telephoneText.setText(R.string.not_bind);
        }
    }

    /**
     * Same pattern as refreshTelephone, applied to the stored email with maskEmail.
     */
    public final void refreshEmail() {
        if (!TextUtils.isEmpty(UserInfoStore.userEmail)) {
            emailIcon.setImageResource(R.drawable.already_set);
            emailText.setText(InputValidator.maskEmail(UserInfoStore.userEmail));
        } else {
            emailIcon.setImageResource(R.drawable.not_set);
            emailText.setText(R.string.not_bind);
        }
    }
}
