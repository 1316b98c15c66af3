// Stand-in for the push SDK's missing PushServiceInterface, written from PushServiceStub and
// PushServiceProxy: the binder interface of PushService.
package cn.jpush.android;

import android.os.IInterface;
import android.os.RemoteException;

public interface PushServiceInterface extends IInterface {
    void setValues(int i, long l, boolean b, float f, double d, String s) throws RemoteException;

    int getInt(String key, int def) throws RemoteException;

    void setInt(String key, int value) throws RemoteException;

    long getLong(String key, long def) throws RemoteException;

    void setLong(String key, long value) throws RemoteException;

    boolean getBoolean(String key, boolean def) throws RemoteException;

    void setBoolean(String key, boolean value) throws RemoteException;

    String getString(String key, String def) throws RemoteException;

    void setString(String key, String value) throws RemoteException;
}
