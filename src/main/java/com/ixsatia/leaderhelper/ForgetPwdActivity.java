/*
 * First step of password recovery. The user enters a phone number, which is validated and posted
 * to the GetTeacherRegisterCode operation. A result code of 0 opens ResetPwdActivity with the
 * number as EXTRA_TELEPHONE and closes this screen. A null result shows a generic error toast, and
 * any other code shows the server's data text. The callback and params are created once and reused
 * on later submissions.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.util.InputValidator;
import app.util.ResponseParser;
import app.util.ToastUtils;
import b.b.a.i.api.RequestParams;
import app.net.task.BaseCallback;
import app.net.task.RequestTask;
import app.net.task.Result;

import com.ixsatia.leaderhelper.base.BaseActivity;

import java.io.InputStream;

public class ForgetPwdActivity extends BaseActivity {
	
	public EditText phoneEdit;
	public BaseCallback checkCallback;
	public RequestParams params;

	public final void requestRegisterCode() {
		if (checkCallback == null) {
			checkCallback = new BaseCallback(this) {
				
				@Override
				public Object parseStream(InputStream is, RequestParams params) {
					// The raw response stream is turned into a Result here, before onSuccess
					// receives it.
					return ResponseParser.parseReturnResult(is);
				}
				
				@Override
				public void onSuccess(Object data) {
					Result result = (Result) data;
					if (result == null)
						ToastUtils.showToastRes(ForgetPwdActivity.this, R.string.error_find_back_pwd);
					else if (result.code == 0) {
						// The number is read again from the field at success time and passed to
						// the reset screen.
						ForgetPwdActivity.this.startActivity(new Intent(ForgetPwdActivity.this, ResetPwdActivity.class)
						.putExtra(ResetPwdActivity.EXTRA_TELEPHONE, phoneEdit.getText().toString()));
						ForgetPwdActivity.this.finish();
					} else {
						ToastUtils.showShortToast(ForgetPwdActivity.this, result.data.toString());
					}
				}
			};
		}
		
		if (params == null)
			params = new RequestParams();
		
		// Phone is the only key this screen puts into the reused params.
		params.put("Phone", phoneEdit.getText().toString());
		
		RequestTask task = new RequestTask(this, true);
		task.postToEndpoint("https://beta.api.example/V_1_1_0/Notification.asmx", "GetTeacherRegisterCode", params, checkCallback);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_pwd_btn_submit:
			// The request is sent only when checkPhone accepts the number.
			if (InputValidator.checkPhone(this, phoneEdit.getText().toString()))
				requestRegisterCode();
			break;

		default:
			break;
		}
		
		// Unlike a switch default, this runs for every click, including after a submit.
		super.onClick(v);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.a_forget_pwd);
		titleView.setText(R.string.forget_pwd);
		
		phoneEdit = findViewById(R.id.edt_register_phone);
		findViewById(R.id.forget_pwd_btn_submit).setOnClickListener(this);
	}
}
