package app.util;

import android.content.SharedPreferences;

import com.ixsatia.leaderhelper.MyApplication;

public class PrefsHelper {
	public static SharedPreferences prefs;
	
	public static synchronized SharedPreferences getPrefs() {
		if (prefs == null) {
			 prefs = MyApplication.getInstance().getSharedPreferences("MyLog", 0);
		}
		return prefs;
	}

	public static void remove2(String key) {
		getPrefs().edit().remove(key).commit();
	}
	
	public static void putString2(String key, String value) {
		getPrefs().edit().putString(key, value).commit();
	}
	
	public static String getString2(String key) {
		return getPrefs().getString(key, null);
	}
	
	public static void putInt2(String key, int value) {
		getPrefs().edit().putInt(key, value).commit();
	}
	
	public static int getInt2(String key) {
		return getPrefs().getInt(key, 0);
	}
	
	public static void putBoolean2(String key, Boolean value) {
		getPrefs().edit().putBoolean(key, value).commit();
	}
	
	public static boolean getBoolean2(String key, boolean defaultValue) {
		return getPrefs().getBoolean(key, defaultValue);
	}
	
	public static void putLong2(String key, long value) {
		getPrefs().edit().putLong(key, value).commit();
	}
	
	public static long getLong2(String key) {
		return getPrefs().getLong(key, 0);
	}
}
