/*
 * Shows the bound phone number in masked form, and its button opens UpdateTelActivity for a
 * result. When that returns RESULT_OK, the row is redrawn from UserInfoStore.userTel and this
 * activity also sets RESULT_OK. That result is what lets AccountSafeActivity refresh its own phone
 * row after this screen closes.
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

public class BindTelephoneActivity extends BaseActivity {
    public TextView telephoneText;
    public ImageView telephoneIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_bind_telephone);
        setFlowerVisible(false);
        titleView.setText(R.string.bind_tel);
        getIntent().getStringExtra("");
        telephoneText = (TextView) findViewById(R.id.a_bind_phone_tv);
        telephoneIcon = (ImageView) findViewById(R.id.a_bind_tel_iv);
        findViewById(R.id.a_bind_phone_btn).setOnClickListener(this);
        refreshTelephone();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_bind_phone_btn:
                // The request code 0 is not checked on return; only the result code decides
                // whether to refresh.
                startActivityForResult(new Intent(this, UpdateTelActivity.class), 0);
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * A null or empty number shows the not-bound text. Otherwise the masked number fills the tel
     * format string's placeholder.
     */
    public final void refreshTelephone() {
        if (!TextUtils.isEmpty(UserInfoStore.userTel)) {
            telephoneIcon.setImageResource(R.drawable.already_set);
            telephoneText.setText(String.format(getString(R.string.tel_format), InputValidator.maskPhone(UserInfoStore.userTel)));
        } else {
            telephoneIcon.setImageResource(R.drawable.not_set);
            telephoneText.setText(R.string.not_bind);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing RESULT_OK upward makes the change visible on the previous screen. Any other
        // result leaves both the display and this activity's result unchanged.
        if (resultCode == RESULT_OK) {
            refreshTelephone();
            setResult(RESULT_OK);
        }
    }
}
