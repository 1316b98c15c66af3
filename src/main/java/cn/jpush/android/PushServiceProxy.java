/*
 * Client side of the push service's Binder interface. Each method writes the DESCRIPTOR token and
 * its arguments into a request Parcel, calls transact with a fixed code from 1 to 9, then reads
 * back any remote exception and the return value. The codes and the write order must match
 * PushServiceStub.onTransact exactly, and booleans travel as the ints 1 or 0. Both parcels are
 * recycled in finally, even when transact or readException throws.
 */
package cn.jpush.android;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PushServiceProxy implements PushServiceInterface
{
    /**
     * The binder that all transactions are sent through; asBinder returns it unchanged.
     */
    public IBinder remote;
    public static final String DESCRIPTOR;

    public PushServiceProxy(final IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void setValues(final int n, final long n2, final boolean b, final float n3, final double n4, final String s) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(PushServiceProxy.DESCRIPTOR);
            obtain.writeInt(n);
            obtain.writeLong(n2);
            obtain.writeInt(b ? 1 : 0);
            obtain.writeFloat(n3);
            obtain.writeDouble(n4);
            obtain.writeString(s);
            // Flags 0 make this a blocking call that waits for the service's reply.
            this.remote.transact(1, obtain, obtain2, 0);
            // Rethrows here any exception the service side wrote to the reply; a normal reply
            // starts with writeNoException, and this reads past it.
            obtain2.readException();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final int getInt(final String key, final int def) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(PushServiceProxy.DESCRIPTOR);
            obtain.writeString(key);
            obtain.writeInt(def);
            // Returning inside try still runs finally, so the parcels are recycled after the value
            // is read.
            this.remote.transact(2, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void setInt(final String key, final int value) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(PushServiceProxy.DESCRIPTOR);
            obtain.writeString(key);
            obtain.writeInt(value);
            this.remote.transact(3, obtain, obtain2, 0);
            obtain2.readException();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final long getLong(final String key, final long def) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(PushServiceProxy.DESCRIPTOR);
            obtain.writeString(key);
            obtain.writeLong(def);
            this.remote.transact(4, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readLong();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void setLong(final String key, final long value) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(PushServiceProxy.DESCRIPTOR);
            obtain.writeString(key);
            obtain.writeLong(value);
            this.remote.transact(5, obtain, obtain2, 0);
            obtain2.readException();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final boolean getBoolean(final String key, final boolean def) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(PushServiceProxy.DESCRIPTOR);
            obtain.writeString(key);
            obtain.writeInt(def ? 1 : 0);
            this.remote.transact(6, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt() != 0;
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void setBoolean(final String key, final boolean value) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(PushServiceProxy.DESCRIPTOR);
            obtain.writeString(key);
            obtain.writeInt(value ? 1 : 0);
            this.remote.transact(7, obtain, obtain2, 0);
            obtain2.readException();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final String getString(final String key, final String def) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(PushServiceProxy.DESCRIPTOR);
            obtain.writeString(key);
            obtain.writeString(def);
            this.remote.transact(8, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readString();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void setString(final String key, final String value) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(PushServiceProxy.DESCRIPTOR);
            obtain.writeString(key);
            obtain.writeString(value);
            this.remote.transact(9, obtain, obtain2, 0);
            obtain2.readException();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    static {
        // Decodes the descriptor by XOR-ing each character with a five-value key cycle
        final char[] charArray = "".toCharArray();
        final int length = charArray.length;
        int i = 0;
        while (length > i) {
            int key;
            switch (i % 5) {
                case 0: {
                    key = 66;
                    break;
                }
                case 1: {
                    key = 30;
                    break;
                }
                case 2: {
                    key = 80;
                    break;
                }
                case 3: {
                    key = 34;
                    break;
                }
                default: {
                    key = 84;
                    break;
                }
            }
            charArray[i] = (char)(charArray[i] ^ key);
            i++;
        }
        // The stub's enforceInterface compares this token with its own DESCRIPTOR and throws
        // SecurityException if they differ, so both sides must produce the same text.
        DESCRIPTOR = new String(charArray).intern();
    }
}
