/*
 * Runs the login screen: both fields are prefilled from saved preferences, the clear icons follow
 * each field's focus and content, and the login button checks both trimmed inputs before handing
 * them to the LoginRequest built once in initViews. When a result carries code 10000, the listener
 * saves the credentials and user info, sets the push alias, and opens HomePageActivity, forwarding
 * any "jpush" bundle this screen was started with. Any other result shows the result's extra text
 * or a generic failure toast. initViews must run before any click, because onClick uses the views
 * and loginRequest it sets up.
 */
package com.ixsatia.leaderhelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.util.PrefsHelper;
import app.util.ToastUtils;
import app.util.UserInfoStore;
import b.b.a.i.api.LoginRequest;
import app.net.task.ConfigLoader;
import app.net.task.Result;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixsatia.leaderhelper.base.BaseActivity;

import java.util.Set;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    public EditText passwordInput, usernameInput;
    public ImageView usernameClear, passwordClear;
    /**
     * Bundle from the starting intent's "jpush" extra; it is null when absent, and then nothing is
     * forwarded to the home screen.
     */
    public Bundle jpushExtras;
    /**
     * Holds the prefilled value, then the trimmed text sent on each login tap, or "" after a clear
     * icon; the result listener saves this value, not the field's current text.
     */
    public String username;
    public String password;

    public LoginRequest loginRequest;

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        superOnCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        setConfirmExit(true);
        jpushExtras = getIntent().getBundleExtra("jpush");
        initViews();
    }

    public final void initViews() {
        usernameInput = (EditText) findViewById(R.id.editText_username);
        passwordInput = (EditText) findViewById(R.id.editText_password);
        usernameClear = (ImageView) findViewById(R.id.a_login_username_clear);
        passwordClear = (ImageView) findViewById(R.id.a_login_pwd_clear);
        //设置监听器
        usernameClear.setOnClickListener(LoginActivity.this);
        passwordClear.setOnClickListener(LoginActivity.this);
        findViewById(R.id.button_login).setOnClickListener(LoginActivity.this);
        findViewById(R.id.activity_login_textview_help).setOnClickListener(LoginActivity.this);
        // Prefills both fields from the values stored by the last login that returned code 10000.
        username = PrefsHelper.getString("UserName");
        password = PrefsHelper.getString("Pwd");
        usernameInput.setText(username);
        // Moves the cursor to the end of the prefilled username.
        usernameInput.setSelection(usernameInput.getText().length());
        passwordInput.setText(password);

        // Built once and reused for every login tap; this listener runs with the result of each
        // attempt.
        loginRequest = new LoginRequest(this, true, true, new LoginRequest.LoginListener() {
            @Override
            public void onResult(Result result) {
                if (result != null) {
                    // Only code 10000 takes the success path; a null result, or another code with
                    // no extra, falls through to the generic failure toast below.
                    if (result.code == 10000) {
                        ConfigLoader.getInstance().loadAll();
                        PrefsHelper.putString("UserName", username);
                        PrefsHelper.putString("Pwd", password);
                        // User info is saved before the alias call, which reads
                        // UserInfoStore.userId; the alias callback ignores its outcome.
                        UserInfoStore.saveUserInfo(LoginActivity.this);
                        JPushInterface.setAlias(MyApplication.getInstance(), UserInfoStore.userId, new TagAliasCallback() {
                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {
                            }
                        });
                        ToastUtils.showToastRes(LoginActivity.this, R.string.error_login_success);
                        Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
                        // Forwards the push payload only when one arrived, then finishes so Back
                        // does not return to the login screen.
                        if (jpushExtras != null) {
                            intent.putExtra("jpush", jpushExtras);
                        }
                        startActivity(intent);
                        finish();
                        return;
                    } else if (result.extra != null) {
                        ToastUtils.showShortToast(LoginActivity.this, result.extra.toString());
                        return;
                    }
                }
                ToastUtils.showToastRes(LoginActivity.this, R.string.error_login_fail);
            }
        });

        // Listeners are attached only after the prefilled text is set, so that fill-in fires no
        // TextWatcher.
        initListen();
    }

    /**
     * Focus listeners show a clear icon only while its field has focus and text, but the text
     * watchers show it whenever the field has text, focused or not. INVISIBLE keeps the icon's
     * layout space, so the field does not shift when the icon toggles.
     */
    public final void initListen() {
        usernameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(usernameInput.getText().toString())) {
                    usernameClear.setVisibility(View.VISIBLE);
                } else {
                    usernameClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(passwordInput.getText().toString())) {
                    passwordClear.setVisibility(View.VISIBLE);
                } else {
                    passwordClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(usernameInput.getText().toString())) {
                    usernameClear.setVisibility(View.VISIBLE);
                } else {
                    usernameClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
                    passwordClear.setVisibility(View.VISIBLE);
                } else {
                    passwordClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each clear icon empties both its field and the cached value.
            case R.id.a_login_username_clear:
                usernameInput.setText("");
                username = "";
                break;
            case R.id.a_login_pwd_clear:
                passwordInput.setText("");
                password = "";
                break;
            case R.id.button_login:
                // Inputs are trimmed, so whitespace-only entries count as empty; the username is
                // checked first, so with both fields empty only the username prompt shows.
                username = usernameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                if (!TextUtils.isEmpty(username)) {
                    if (!TextUtils.isEmpty(password)) {
                        loginRequest.login(username, password);
                    } else {
                        ToastUtils.showShortToast(LoginActivity.this, getString(R.string.error_input_pwd));
                    }
                } else {
                    ToastUtils.showToastRes(this, R.string.error_input_user_name);
                }
                break;
            case R.id.activity_login_textview_help:
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
                break;
            // Any other id goes to the base class's onClick.
            default:
                super.onClick(v);
                break;
        }
    }
}
