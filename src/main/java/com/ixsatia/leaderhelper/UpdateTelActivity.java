/*
 * Changes the account phone number. The button handler trims and validates the input, then
 * requestUpdateTel posts it as loginPhone and the JsonCallback handles the reply. On success the
 * saved login name, UserInfoStore and its persisted copy move to the new number, and the screen
 * closes with RESULT_OK. Otherwise a toast shows the server's extra text or a generic failure
 * message.
 */
package com.ixsatia.leaderhelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.net.task.Result;
import app.util.InputValidator;
import app.util.PrefsHelper;
import app.util.ResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;

import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;

import com.ixsatia.leaderhelper.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 更换手机号界面：把登录手机号改为新号码，成功后返回 RESULT_OK
 */
public class UpdateTelActivity extends BaseActivity {
    public EditText telephoneEdit;
    /**
     * Kept as a field because the network callback reads it after onClick has returned.
     */
    public String newTelephone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_update_tel);
        setFlowerVisible(false);
        titleView.setText(R.string.update_tel);
        telephoneEdit = (EditText) findViewById(R.id.a_update_tel_edt);
        findViewById(R.id.a_update_tel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_update_tel_btn:
                newTelephone = telephoneEdit.getText().toString().trim();
                // Only a number that InputValidator.checkPhone accepts is sent; otherwise no
                // request is made.
                if (InputValidator.checkPhone(this, newTelephone)) {
                    requestUpdateTel();
                }
                break;
            default:
                super.onClick(v);
        }
    }

    public final void requestUpdateTel() {
        Map<String, Object> params = new HashMap<>(1);
        params.put("loginPhone", newTelephone);
        new HttpClient().send(this, "headmasterLogin/client/updatePhone.do", params, new JsonCallback(this, true, true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                Result result = ResponseParser.parseJsonResult(s);
                // Only result code 10000 takes the success branch. A null result from the parser
                // falls through to the generic failure toast.
                if (result != null && result.code == 10000) {
                    // a login stored under the old phone is kept in step, so the next start logs in
                    if (TextUtils.equals(PrefsHelper.getString("UserName"), UserInfoStore.userTel)) {
                        PrefsHelper.putString("UserName", newTelephone);
                    }
                    // Must stay after the comparison above, which needs the old number still in
                    // userTel.
                    UserInfoStore.userTel = newTelephone;
                    // Persists the changed number before the screen finishes.
                    UserInfoStore.saveUserInfo(UpdateTelActivity.this);
                    ToastUtils.showToastRes(UpdateTelActivity.this, R.string.modify_success);
                    setResult(RESULT_OK);
                    finish();
                } else if (result != null && result.extra != null) {
                    ToastUtils.showShortToast(UpdateTelActivity.this, result.extra.toString());
                } else {
                    ToastUtils.showToastRes(UpdateTelActivity.this, R.string.commit_fail);
                }
            }
        });
    }
}
