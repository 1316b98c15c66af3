/*
 * Changes the logged-in user's password. The button reads the old, new and repeated password,
 * checks them, and posts old and new password with the user id to the UpdatePassword method. The
 * callback and request params are created on the first request and reused afterwards. On a result
 * code of 0, the new password replaces the one stored in the "MyLog" preferences, if one is
 * stored, and the screen closes. Any other code shows the server's data text, and a null result
 * shows the error toast.
 */
package com.ixsatia.leaderhelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.net.task.BaseCallback;
import app.net.task.RequestTask;
import app.net.task.Result;
import app.util.InputValidator;
import app.util.ResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;

import b.b.a.i.api.RequestParams;

import com.ixsatia.leaderhelper.base.BaseActivity;

import java.io.InputStream;

/**
 * 修改密码界面
 */
public class UpdatePwdActivity extends BaseActivity {
    public EditText originalPwdEdit;
    public EditText newPwdEdit;
    public EditText surePwdEdit;

    public String oldPwd;
    public String newPwd;
    public String surePwd;
    public SharedPreferences prefs;

    public BaseCallback updateCallback;
    public RequestParams requestParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_update_pwd);
        titleView.setText(R.string.update_pwd);

        originalPwdEdit = (EditText) findViewById(R.id.a_update_pwd_original_edt);
        newPwdEdit = (EditText) findViewById(R.id.a_update_pwd_new_edt);
        surePwdEdit = (EditText) findViewById(R.id.a_update_pwd_sure_edit);
        findViewById(R.id.a_update_pwd_btn).setOnClickListener(this);
        prefs = getSharedPreferences("MyLog", MODE_PRIVATE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_update_pwd_btn:
                oldPwd = originalPwdEdit.getText().toString().trim();
                newPwd = newPwdEdit.getText().toString().trim();
                surePwd = surePwdEdit.getText().toString().trim();
                // An empty old password returns without calling super.onClick, unlike the later
                // failures, which break and still reach it.
                if (TextUtils.isEmpty(oldPwd)){
                    ToastUtils.showToastRes(this, R.string.error_input_old_pwd);
                    return;
                }
                // The new password is validated before the repeat is compared, so a mismatch is
                // reported only for an acceptable password.
                if (!InputValidator.checkPassword(this, newPwd)) {
                    break;
                }
                if(surePwd.equals(newPwd)){
                    requestUpdatePwd();
                } else {
                    ToastUtils.showToastRes(this, R.string.error_not_same);
                }
                break;
        }
        super.onClick(v);
    }

    public final void requestUpdatePwd() {
        if (updateCallback == null) {
            updateCallback = new BaseCallback(this) {

                @Override
                public Object parseStream(InputStream in, RequestParams params) {
                    // The response stream is turned into a Result here; onSuccess receives this
                    // object or null.
                    return ResponseParser.parseReturnResult(in);
                }

                @Override
                public void onSuccess(Object obj) {
                    Result result = (Result) obj;
                    if (null == result) {
                        ToastUtils.showToastRes(UpdatePwdActivity.this, R.string.error_find_back_pwd);
                    } else if (result.code == 0) {
                        ToastUtils.showToastRes(UpdatePwdActivity.this, R.string.modify_success);
                        // only overwrite the stored password if one was saved
                        String savedPwd = prefs.getString("Pwd", null);
                        // A stored password is overwritten only if one exists, so an account saved
                        // without a password stays without one.
                        if (!TextUtils.isEmpty(savedPwd)) {
                            // commit writes synchronously, so the new password is stored before
                            // the screen finishes.
                            prefs.edit().putString("Pwd", newPwd).commit();
                        }
                        UpdatePwdActivity.this.finish();
                    } else {
                        // Any code other than 0 shows the text of the result's data field as a
                        // short toast.
                        ToastUtils.showShortToast(UpdatePwdActivity.this, result.data.toString());
                    }
                }
            };
        }
        if (requestParams == null) {
            requestParams = new RequestParams();
            // The user id is captured once, when the params are first built; later requests on
            // this screen reuse that value.
            requestParams.put("UserId", UserInfoStore.userId);
        }
        requestParams.put("oldPwd", oldPwd);
        requestParams.put("newPwd", newPwd);
        // prepare runs after the latest passwords are in place, on every request, before the task
        // posts the params.
        requestParams.prepare();
        RequestTask task = new RequestTask(this, true);
        task.postToEndpoint("https://beta.app.sampleco.example/V_1_1_0/Notification.asmx", "UpdatePassword", requestParams, updateCallback);
    }
}
