/*
 * Backs a user screen: it inflates the layout, routes six tappable views through one onClick, and
 * that handler opens other activities, starts a QQ contact through a helper, clears the cache or
 * asks to log out. The cache size lives in the cacheSize string and is shown in cacheSizeView.
 * onResume reuses the stored size unless it is empty or "0B", in which case loadCacheSize measures
 * it again. The logout dialog is built once and reused. Confirming it removes the stored password,
 * sets the push alias to an empty string, clears user info, opens the login screen and finishes
 * the host activity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.base.TrackedFragment;
import app.ui.widget.ConfirmDialog;
import app.util.CacheUtils;
import app.util.CommonUtils;
import app.util.PrefsHelper;
import app.util.UserInfoStore;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixsatia.leaderhelper.AboutActivity;
import com.ixsatia.leaderhelper.FeedbackActivity;
import com.ixsatia.leaderhelper.KindInfoActivity;
import com.ixsatia.leaderhelper.LoginActivity;
import com.ixsatia.leaderhelper.MyApplication;
import com.ixsatia.leaderhelper.R;

import java.util.Set;

/**
 * 我
 * 
 */
public class MineFragment extends TrackedFragment implements View.OnClickListener {

	/**
	 * Created on the first showLogoutDialog call and then kept, so the dialog and its confirm
	 * listener are set up only once per fragment instance.
	 */
	public ConfirmDialog logoutDialog;

	public TextView cacheSizeView;
	/**
	 * Text shown in cacheSizeView; null before the first measurement, and set to "0B" right after
	 * a clear.
	 */
	public String cacheSize;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(getActivity().getResources()
				.getLayout(R.layout.f_mine), null);

		cacheSizeView = (TextView) view.findViewById(R.id.tv_cache_size);
		// Each of these views uses this fragment as its listener; onClick tells them apart by view
		// id.
		view.findViewById(R.id.btn_exit).setOnClickListener(this);
		view.findViewById(R.id.lay_kind_info).setOnClickListener(this);
		view.findViewById(R.id.lay_contact_qq).setOnClickListener(this);
		view.findViewById(R.id.lay_feedback).setOnClickListener(this);
		view.findViewById(R.id.lay_clear_cache).setOnClickListener(this);
		view.findViewById(R.id.lay_about).setOnClickListener(this);

		return view;
	}

	// 清除缓存
	public final void clearCache() {
		// The size is set to "0B" without measuring again; onResume treats "0B" as stale and measures on
		// its next run.
		CacheUtils.clearCache(getActivity());

		// 更新UI
		cacheSize = "0B";
		updateCacheSizeText();

	}

	public final void loadCacheSize() {
		// If measuring throws, the trace is printed and cacheSize keeps its previous value, which
		// is still written to the view.
		try {
			cacheSize = CacheUtils.getTotalCacheSize(getActivity());

		} catch (Exception e) {
			e.printStackTrace();
		}

		updateCacheSizeText();
	}

	/**
	 * Needs cacheSizeView, which only onCreateView assigns.
	 */
	public final void updateCacheSizeText() {
		cacheSizeView.setText(cacheSize);
	}

	public final void showLogoutDialog() {

		if (logoutDialog == null) {
			logoutDialog = new ConfirmDialog(getActivity());
			logoutDialog.setButton1Text(R.string.login_out);
			logoutDialog.setButton2Text(R.string.cancel);
			logoutDialog.setMessageText(R.string.dialog_logout_warn);
			logoutDialog.setClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 清除用户信息
					PrefsHelper.remove("Pwd");
					// The callback ignores its result, so a failed alias reset is neither reported
					// nor retried.
					JPushInterface.setAlias(MyApplication.getInstance(), "",
							new TagAliasCallback() {
								@Override
								public void gotResult(int code, String alias,
										Set<String> tags) {
								}
							});
					UserInfoStore.clearAll();
					getActivity().startActivity(
							new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();
				}
			});
		}
		logoutDialog.show();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_exit:// 登出
			showLogoutDialog();
			break;

		case R.id.lay_kind_info:// 幼儿信息
			getActivity().startActivity(
					new Intent(getActivity(), KindInfoActivity.class));
			break;

		case R.id.lay_contact_qq:// qq拉人
			CommonUtils.contactQq(getActivity());
			break;

		case R.id.lay_feedback:// 意见反馈
			getActivity().startActivity(
					new Intent(getActivity(), FeedbackActivity.class));
			break;

		case R.id.lay_clear_cache:// 清除缓存
			clearCache();
			break;

		case R.id.lay_about:// 关于我们
			getActivity().startActivity(
					new Intent(getActivity(), AboutActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Any stored value other than "0B" is shown again without measuring; null, empty or "0B"
		// triggers a fresh loadCacheSize.
		if (!TextUtils.isEmpty(cacheSize) && !"0B".equals(cacheSize)) {
			updateCacheSizeText();
		} else {
			loadCacheSize();
		}
	}

}
