/*
 * Static wrapper over the private SharedPreferences file "MyLog", opened once on first use through
 * MyApplication. Every put and remove calls commit(), which writes to disk before returning.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsatia.leaderhelper.MyApplication;

public class PrefsHelper {
	public static SharedPreferences prefs;
	
	public static synchronized SharedPreferences getPrefs() {
		if (prefs == null) {
			 prefs = MyApplication.getInstance().getSharedPreferences("MyLog", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public static void remove(String key) {
		getPrefs().edit().remove(key).commit();
	}
	
	public static void putString(String key, String value) {
		getPrefs().edit().putString(key, value).commit();
	}
	
	public static String getString(String key) {
		// A missing key reads as null here and as 0 in getInt and getLong.
		return getPrefs().getString(key, null);
	}
	
	public static void putInt(String key, int value) {
		getPrefs().edit().putInt(key, value).commit();
	}
	
	public static int getInt(String key) {
		return getPrefs().getInt(key, 0);
	}
	
	public static void putBoolean(String key, Boolean value) {
		// value is unboxed here, so a null Boolean throws NullPointerException.
		getPrefs().edit().putBoolean(key, value).commit();
	}
	
	public static boolean getBoolean(String key, boolean defaultValue) {
		return getPrefs().getBoolean(key, defaultValue);
	}
	
	public static void putLong(String key, long value) {
		getPrefs().edit().putLong(key, value).commit();
	}
	
	public static long getLong(String key) {
		return getPrefs().getLong(key, 0);
	}
}
