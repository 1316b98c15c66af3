/*
 * Resolves page class names against the package of MyApplication. Names are trimmed first, and
 * empty input gives null.
 */
package app.util;

import android.text.TextUtils;

import com.ixsatia.leaderhelper.MyApplication;

/**
 * Turns a class name from the server's page config into the full name of a screen of this app:
 * "UpdatePwdActivity" and ".UpdatePwdActivity" are taken as classes of the app's package, a full
 * name is kept as it is.
 */
public class ClassNameUtils {

	public static String resolveClassName(String className) {
		if (TextUtils.isEmpty(className)) return null;
		className = className.trim();
		String appPackage = MyApplication.class.getPackage().getName();
		if (className.startsWith(".")) {
			return appPackage + className;
		}
		if (className.indexOf('.') < 0) {
			return appPackage + "." + className;
		}
		// Any name with a dot that is not at the start, such as "a.b.Foo", is returned as it is.
		return className;
	}
}
