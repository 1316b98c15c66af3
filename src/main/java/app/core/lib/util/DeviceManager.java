/*
 * Builds a new Device on each getDevice call from the application context: the ANDROID_ID setting,
 * model, OS release, screen size, active network type and carrier name. The singleton keeps no
 * state of its own.
 */
package app.core.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ixsatia.leaderhelper.MyApplication;
import com.ixsatia.leaderhelper.bean.Device;

/**
 * Describes this device for the request envelope, from what the platform tells without extra
 * permissions.
 */
public class DeviceManager {

    private static DeviceManager instance;

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public Device getDevice() {
        Context context = MyApplication.getInstance();
        Device device = new Device();
        device.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        device.model = Build.MODEL;
        device.systemType = "android";
        device.systemVersion = Build.VERSION.RELEASE;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Current pixel width then height, e.g. 1080*1920; the order follows the current
        // orientation.
        device.resolution = dm.widthPixels + "*" + dm.heightPixels;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // Empty when there is no active network or no connectivity service; otherwise a type name
        // such as WIFI or MOBILE.
        device.network = network == null ? "" : network.getTypeName();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when the device offers no telephony service.
        device.carrier = tm == null ? "" : tm.getNetworkOperatorName();
        return device;
    }
}
