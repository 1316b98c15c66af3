package app.util;

import android.text.TextUtils;

import com.ixsatia.leaderhelper.MyApplication;

/** 页面配置里的类名 → 完整的 Activity 类名 */
public class ClassNameUtils {
	/** "X" and ".X" are taken as classes of the app's package; a full name stays as it is. */
	public static String resolveClassName(String className) {
		if (TextUtils.isEmpty(className)) {
			return null;
		}
		String name = className.trim();
		if (name.startsWith(".")) {
			return MyApplication.getInstance().getPackageName() + name;
		}
		return name.contains(".") ? name : MyApplication.getInstance().getPackageName() + "." + name;
	}
}
