/*
 * Provides the shared screen frame that activities extend. onCreate requests a custom title bar,
 * inflates the layout from getLayoutId and stores the title, content, error and flower views in
 * public fields. Subclasses put their own views into contentLayout through setView and react
 * through the empty hooks onMenuClick, onFirstFocus and onErrorClick, which the shared onClick and
 * onWindowFocusChanged handlers call. The visibility helpers and showError use the stored fields,
 * so they must be called only after onCreate has run. The lifecycle overrides report pause and
 * resume to MobclickAgent, cancel this activity's HTTP requests on destroy and can ask for
 * confirmation before exiting on back.
 */
package com.ixsatia.leaderhelper.base;

import androidx.fragment.app.FragmentActivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.widget.ConfirmDialog;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.PrefsHelper;

import app.http.client.HttpRequests;

import com.ixsatia.leaderhelper.MyApplication;
import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.widget.MenuView;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity implements OnClickListener {
	public MenuView menuView, backView;
	public ViewGroup contentLayout, errorLayout, layoutContainer,titleGroup;
	public TextView titleView;
	public View flowerView;
	/**
	 * When true, onKeyDown turns the first back press into an exit confirmation dialog instead of
	 * the default back handling.
	 */
	public boolean confirmExit;
	public ImageView errorImage;
	public TextView errorText;
	
	public BaseActivity() {
		LogUtils.info(getClass().getName());
	}
	
	/**
	 * 设置错误提示是否可见
	 * 
	 * @param visible
	 */
	public void setErrorVisible(boolean visible) {
		errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 设置 flower 视图是否可见
	 * 
	 * @param visible
	 */
	public void setFlowerVisible(boolean visible) {
		flowerView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 设置菜单是否可见
	 * 
	 * @param visible
	 */
	public void setMenuVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the menu's space in the title bar, so the title does
		// not shift when the menu is hidden; setBackVisible does the same.
		menuView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
	
	@Override
	public void finish() {
		super.finish();
		// The keyboard is hidden after super.finish(), so every route out through finish,
		// including onBackClick and the exit dialog, dismisses it.
		CommonUtils.hideKeyboard(this);
	}

	@Override
	public void onClick(View view) {
		// One listener serves the error layout and both title buttons, and it dispatches on view
		// id; clicks on views with any other id do nothing.
		switch (view.getId()) {
		case R.id.activity_base_linearlayout_error:
			onErrorClick();
			break;
		case R.id.activity_base_menuview_back:
			onBackClick();
			break;
		case R.id.activity_base_menuview_menu:
			onMenuClick();
			break;
		default:
			break;
		}
	}

	public void onBackClick() {
		CommonUtils.hideKeyboard(this);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the window rejects
		// feature requests once content is set.
		boolean requestStatus = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(getLayoutId());
		// The title views are looked up only when the custom title was granted and its layout
		// installed, so otherwise menuView, backView, titleView and titleGroup stay null, and
		// setMenuVisible and setBackVisible would then dereference null.
		if (requestStatus) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, getTitleLayoutId());
			menuView = (MenuView) findViewById(R.id.activity_base_menuview_menu);
			backView = (MenuView) findViewById(R.id.activity_base_menuview_back);
			titleView = (TextView) findViewById(R.id.activity_base_textview_title);
			titleGroup = (ViewGroup) findViewById(R.id.activity_base_group_title);
			if (backView != null) {
				backView.setOnClickListener(this);
			}
			if (menuView != null) {
				menuView.setOnClickListener(this);
			}
		}
		layoutContainer = (ViewGroup) findViewById(R.id.activity_base_linearlayout_layou);
		flowerView = findViewById(R.id.activity_base_view_flower);
		contentLayout = (ViewGroup) findViewById(R.id.activity_base_linearlayout_content);
		errorLayout = (ViewGroup) findViewById(R.id.activity_base_linearlayout_error);
		errorImage = (ImageView) findViewById(R.id.activity_base_iv_error);
		errorText = (TextView) findViewById(R.id.activity_base_tv_error);
		// Unlike the title buttons, errorLayout is used without a null check, so any layout
		// returned by an overridden getLayoutId must contain this id.
		errorLayout.setOnClickListener(this);
		LogUtils.info(getClass().getName());
	}
	
	/**
	 * Lets a subclass run only FragmentActivity's onCreate, skipping the title request, the base
	 * layout and the view lookups, so none of the view fields are set.
	 */
	public void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Asks HttpRequests to cancel the requests it holds for this activity so that none of them
		// completes against a destroyed screen.
		HttpRequests.getInstance().cancelRequests(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of zero means only the initial press of a held back key opens the dialog,
		// so holding the key does not stack dialogs.
		if (confirmExit && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ConfirmDialog dialog = new ConfirmDialog(BaseActivity.this, R.string.ok_to_exit_it,new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Confirming clears the stored session before closing, so the next start
					// begins without it.
					PrefsHelper.remove("session");
					finish();
					MyApplication.getInstance().exitApp();
				}});
			dialog.show();
			// Returning true consumes the back press, so the activity stays open until the dialog
			// is confirmed.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Cleared on the first focus gain, so onFirstFocus runs once for each activity instance even
	 * though focus changes many times.
	 */
	public boolean firstFocusPending= true;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && firstFocusPending) {
			firstFocusPending = false;
			onFirstFocus();
		}
	}

	public int getLayoutId() {
		return R.layout.activity_base;
	}
	
	/**
	 * 设置
	 * @param id 布局id
	 */
	public void setView(int id) {
		// The view is inflated with no parent, so the root's XML layout params are dropped and the
		// MATCH_PARENT size from the overload below is used instead.
		setView(LayoutInflater.from(BaseActivity.this).inflate(id, null));
	}
	
	/**
	 * 设置
	 * @param view
	 */
	public void setView(View view) {
		setView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * 设置
	 * @param view
	 * @param width 宽度
	 * @param height 高度
	 */
	public void setView(View view, int width, int height) {
		// Each call appends another child to contentLayout; nothing is removed first.
		contentLayout.addView(view, new LayoutParams(width, height));
	}

	public int getTitleLayoutId() {
		return R.layout.title_base;
	}
	
	public void onFirstFocus() {
		
	}
	
	public void onMenuClick() {

	}
	
	public void setConfirmExit(boolean confirmExit) {
		this.confirmExit = confirmExit;
	}
	
	public void onErrorClick() {
		setErrorVisible(false);
	}

	/**
	 * Type 1 selects the no-network picture and text, and any other value selects the generic
	 * loading error. This only sets the content; setErrorVisible has to be called to show it.
	 */
	public void showError(int type) {
		// 1 表示无网络
		if (type == 1) {
			errorImage.setImageResource(R.drawable.no_network_pic);
			errorText.setText(R.string.no_network);
		} else {
			errorImage.setImageResource(R.drawable.error_loading);
			errorText.setText(R.string.error_loading);
		}
	}
	/**
	 * 设置返回键是否可见
	 * 
	 * @param visible
	 */
	public void setBackVisible(boolean visible) {
		backView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

}
