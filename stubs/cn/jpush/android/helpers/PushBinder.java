// Stand-in for the push SDK's missing PushBinder, written from its caller PushService: the
// service's binder, whose values live in the service's preferences.
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.PushServiceStub;
import cn.jpush.android.service.PushService;

public class PushBinder extends PushServiceStub {
    private final SharedPreferences prefs;

    public PushBinder(PushService service) {
        prefs = service.getSharedPreferences("cn.jpush.android.service", Context.MODE_PRIVATE);
    }

    @Override
    public void setValues(int i, long l, boolean b, float f, double d, String s) {
        prefs.edit().putInt("int", i).putLong("long", l).putBoolean("boolean", b).putFloat("float", f)
                .putString("double", String.valueOf(d)).putString("string", s).apply();
    }

    @Override
    public int getInt(String key, int def) { return prefs.getInt(key, def); }

    @Override
    public void setInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }

    @Override
    public long getLong(String key, long def) { return prefs.getLong(key, def); }

    @Override
    public void setLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }

    @Override
    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }

    @Override
    public void setBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    @Override
    public String getString(String key, String def) { return prefs.getString(key, def); }

    @Override
    public void setString(String key, String value) { prefs.edit().putString(key, value).apply(); }
}
