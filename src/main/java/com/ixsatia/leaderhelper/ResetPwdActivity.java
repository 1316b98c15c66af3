/*
 * Resets a forgotten password using an SMS verification code. The confirm button reads the code,
 * new password and repeat, validates them, and posts code and new password with the phone number
 * from the launching intent. The callback and parameter map are created on the first request and
 * reused afterwards, with each tap overwriting all three values. A response code of 10000 shows
 * success and closes the screen. Any other code, or a response that cannot be parsed, shows the
 * reset error and keeps the screen open.
 */
package com.ixsatia.leaderhelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.net.task.Result;
import app.util.InputValidator;
import app.util.ResponseParser;
import app.util.ToastUtils;

import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;

import com.ixsatia.leaderhelper.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 重置密码界面
 */
public class ResetPwdActivity extends BaseActivity {
    public EditText codeEdit;
    public EditText pwdEdit;
    public EditText surePwdEdit;

    public String telephone;// 重置密码的用户名

    public String smsCode;
    public String newPwd;
    public String confirmPwd;

    public JsonCallback resetCallback;
    public Map requestParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_reset_pwd);
        titleView.setText(R.string.reset_password);

        codeEdit = (EditText) findViewById(R.id.edt_verification_code);
        pwdEdit = (EditText) findViewById(R.id.edt_login_pwd);
        surePwdEdit = (EditText) findViewById(R.id.edt_sure_pwd);

        findViewById(R.id.a_reset_pwd_btn_confirm).setOnClickListener(this);

        // A missing phone number becomes an empty string, which is still sent as UserName.
        telephone = getIntent().getStringExtra(EXTRA_TELEPHONE);
        if (TextUtils.isEmpty(telephone)){
            telephone = "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_reset_pwd_btn_confirm:
                // Inputs are trimmed first, so a field holding only spaces counts as empty.
                smsCode = codeEdit.getText().toString().trim();
                newPwd = pwdEdit.getText().toString().trim();
                confirmPwd = surePwdEdit.getText().toString().trim();
                if (!InputValidator.checkVerifyCode(this, smsCode) ||!InputValidator.checkPassword(this, newPwd)) {
                    break;
                }
                // The repeat is compared only after both validators pass, so the mismatch message
                // is the last check.
                if(confirmPwd.equals(newPwd)){
                    requestResetPwd();
                } else {
                    ToastUtils.showToastRes(this, R.string.error_not_same);
                }
                break;
            default:
                break;
        }
        // super.onClick runs for every click, whether validation failed or a request was sent.
        super.onClick(v);
    }

    public final void requestResetPwd(){
        if (resetCallback == null) {
            resetCallback = new JsonCallback(this, true, true) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    super.onSuccess(s, call, response);
                    Result result = ResponseParser.parseJsonResult(s);
                    // A null parse result and any code other than 10000 produce the same error
                    // toast.
                    if (result == null || result.code != 10000) {
                        ToastUtils.showToastRes(ResetPwdActivity.this, R.string.error_find_back_pwd);
                    } else {
                        ToastUtils.showToastRes(ResetPwdActivity.this, R.string.modify_success);
                        ResetPwdActivity.this.finish();
                    }
                }
            };
        }
        if (requestParams == null) {
            // The map only ever holds the three keys below, hence the small initial capacity.
            requestParams = new HashMap(3);
        }
        requestParams.put("UserName", telephone);
        requestParams.put("SMSCode", smsCode);
        requestParams.put("newPwd", newPwd);

        new HttpClient().send(this, "UserInfo_UpdatePassword", requestParams, resetCallback);
    }

    /**
     * Extra key under which callers pass the phone number read in onCreate.
     */
    public static String EXTRA_TELEPHONE = "Telephone";
}
