/*
 * Holds the common envelope sent with requests: device details, app name, version, session and
 * user id, with the request-specific payload in body. The constructor fills everything except body
 * from device, preference and user stores.
 */
package com.ixsatia.leaderhelper.bean;

import android.text.TextUtils;

import app.util.CommonUtils;
import app.core.lib.util.DeviceManager;
import app.util.PrefsHelper;
import app.util.UserInfoStore;

import com.ixsatia.leaderhelper.MyApplication;

public class BaseParam {
	public Device device;
	public String appname;
	public String version;
	public String session;
	public String userId;
	public Object body;

	public BaseParam() {
		super();
		this.device = DeviceManager.getInstance().getDevice();
		// An empty or missing stored session becomes "".
		this.session = TextUtils.isEmpty(PrefsHelper
				.getString("session")) ? "" : PrefsHelper
				.getString("session");
		this.version = CommonUtils.getVersionName(MyApplication
				.getInstance());
		this.appname = "headmaster";
		// An empty user id is sent as "0".
		this.userId=TextUtils.isEmpty(UserInfoStore.userId)?"0":UserInfoStore.userId;
	}
	
	
}
