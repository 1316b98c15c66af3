/*
 * Receives the bind callbacks for PushService and publishes the connected interface in
 * PushSdkManager.remoteService, clearing it when the connection is lost. Other code reaches the
 * service only through that static field.
 */
package cn.jpush.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jpush.android.util.Logger;

public final class PushServiceConnection implements ServiceConnection
{
    public static final String[] STRINGS;

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        new StringBuilder(PushServiceConnection.STRINGS[1]).append(componentName.toString());
        Logger.d();
        Logger.i();
        // asInterface returns the service object directly when it lives in this process, and
        // otherwise a PushServiceProxy that sends calls over Binder.
        PushSdkManager.remoteService = PushServiceStub.asInterface(binder);
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        new StringBuilder(PushServiceConnection.STRINGS[0]).append(componentName.toString());
        Logger.d();
        // Cleared so callers see the loss. The binding itself remains, and Android calls
        // onServiceConnected again if the service restarts.
        PushSdkManager.remoteService = null;
    }

    static {
        // Decodes each string by XOR-ing its characters with a five-value key cycle
        final String[] encoded = { "", "" };
        // Entry 0 is used on disconnect and entry 1 on connect.
        final String[] strings = new String[2];
        for (int n = 0; n < 2; n++) {
            final char[] charArray = encoded[n].toCharArray();
            final int length = charArray.length;
            int i = 0;
            while (length > i) {
                int key;
                switch (i % 5) {
                    case 0: {
                        key = 45;
                        break;
                    }
                    case 1: {
                        key = 99;
                        break;
                    }
                    case 2: {
                        key = 107;
                        break;
                    }
                    case 3: {
                        key = 69;
                        break;
                    }
                    default: {
                        key = 103;
                        break;
                    }
                }
                charArray[i] = (char)(charArray[i] ^ key);
                i++;
            }
            strings[n] = new String(charArray).intern();
        }
        STRINGS = strings;
    }
}
