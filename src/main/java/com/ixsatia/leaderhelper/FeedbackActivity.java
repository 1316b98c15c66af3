/*
 * Screen where the user writes feedback and sends it to the server. The submit button trims the
 * text, then either posts it through HttpClient to "common/client/feedback.do" or shows an
 * empty-input dialog. The shared commitCallback closes the screen on result code 10000 and
 * otherwise shows a failure toast. The back key and the title back button follow the same rule:
 * empty text leaves normally, while typed text opens a confirmation dialog whose confirm action
 * finishes the activity.
 */
package com.ixsatia.leaderhelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.util.CommonUtils;
import app.util.ResponseParser;
import app.util.ToastUtils;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.net.task.Result;
import app.ui.widget.TwoChoiceDialog;
import app.ui.widget.LoginPromptDialog;

import com.ixsatia.leaderhelper.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackActivity extends BaseActivity {
	
	public EditText contentEdit;
	
	public LoginPromptDialog tipDialog;
	public TwoChoiceDialog giveUpDialog;
	
	public JsonCallback commitCallback;
	public String content;
	
	public final void showEmptyTip() {
		// The dialog is created once and reused, and its message is set again on every show.
		if (tipDialog == null)
			tipDialog = new LoginPromptDialog(this, null);
		
		tipDialog.setMessage(getString(R.string.error_feedback));
		tipDialog.show();
	}
	
	public final void showGiveUpDialog() {
		if (giveUpDialog == null) {
			// Confirming discards the typed text by closing the screen.
			giveUpDialog = new TwoChoiceDialog(this, R.string.error_give_up_feedback, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			giveUpDialog.setConfirmText(R.string.give_up);
		}
		
		giveUpDialog.show();
	}
	
	///////////////////// 事件的回调 //////////////////////
	
	public final void commitFeedback() {
		// The callback is built on the first submit and reused for later ones.
		if (commitCallback == null) {
			commitCallback = new JsonCallback(this, true, true) {
				
				@Override
				public void onSuccess(String response, Call call, Response resp) {
					super.onSuccess(response, call, resp);
					if (!TextUtils.isEmpty(response)) {
						Result result = ResponseParser.parseJsonResult(response);
						// Only code 10000 counts as success. An empty body, an unparsable body or
						// any other code falls through to the commit_fail toast.
						if (result != null && result.code == 10000) {
							ToastUtils.showToastRes(FeedbackActivity.this, R.string.commit_success);
							FeedbackActivity.this.finish();
							return;
						}
					}
					
					ToastUtils.showToastRes(FeedbackActivity.this, R.string.commit_fail);
				}
			};
		}
		
		// content is set by onClick just before this call, and it is the only parameter sent.
		Map<String, String> params = new HashMap<String, String>(1);
		params.put("content", content);
		
		new HttpClient().send(this, "common/client/feedback.do", params, commitCallback);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a_feedback_btn:
			// Trimming makes whitespace-only input count as empty, so the empty-input dialog shows
			// instead of a request.
			content = contentEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(content))
				commitFeedback();
			else
				showEmptyTip();
			break;
		case R.id.a_feedback_tv_qq:
			CommonUtils.contactQq(this);
			break;
		default:
			// Any other id goes to BaseActivity's handler.
			super.onClick(v);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first so that the view lookups below find their views.
		setView(R.layout.a_feedback);
		titleView.setText(R.string.feedback);
		
		contentEdit = findViewById(R.id.a_feedback_edt_content);
		findViewById(R.id.a_feedback_btn).setOnClickListener(this);
		findViewById(R.id.a_feedback_tv_qq).setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means a held back key acts only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (TextUtils.isEmpty(contentEdit.getText().toString().trim()))
				return super.onKeyDown(keyCode, event);
			
			showGiveUpDialog();
			// Returning true consumes the key, so the activity stays open behind the dialog.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onBackClick() {
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			super.onBackClick();
			return;
		}
		
		showGiveUpDialog();
	}
}
