/*
 * Server side of the push service's Binder interface: an abstract Binder that a service extends by
 * implementing the nine PushServiceInterface methods. onTransact reads each request in the order
 * PushServiceProxy writes it, calls the matching method and writes the reply. asInterface turns a
 * raw IBinder into the interface, returning the object itself within one process and a proxy
 * across processes.
 */
package cn.jpush.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PushServiceStub extends Binder implements PushServiceInterface
{
    public static final String DESCRIPTOR;

    public PushServiceStub() {
        // Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
        // returns it and calls skip parceling.
        this.attachInterface(this, PushServiceStub.DESCRIPTOR);
    }

    /**
     * A null binder gives null.
     */
    public static PushServiceInterface asInterface(final IBinder remote) {
        if (remote == null) {
            return null;
        }
        final IInterface local = remote.queryLocalInterface(PushServiceStub.DESCRIPTOR);
        // When the binder is local, its methods are called directly; otherwise every call is
        // marshalled by PushServiceProxy.
        if (local != null && local instanceof PushServiceInterface) {
            return (PushServiceInterface)local;
        }
        return new PushServiceProxy(remote);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        switch (code) {
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            case 9: {
                data.enforceInterface(PushServiceStub.DESCRIPTOR);
                this.setString(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface(PushServiceStub.DESCRIPTOR);
                final String result = this.getString(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 7: {
                data.enforceInterface(PushServiceStub.DESCRIPTOR);
                this.setBoolean(data.readString(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface(PushServiceStub.DESCRIPTOR);
                final boolean result = this.getBoolean(data.readString(), data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 5: {
                data.enforceInterface(PushServiceStub.DESCRIPTOR);
                this.setLong(data.readString(), data.readLong());
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface(PushServiceStub.DESCRIPTOR);
                final long result = this.getLong(data.readString(), data.readLong());
                reply.writeNoException();
                reply.writeLong(result);
                return true;
            }
            case 3: {
                data.enforceInterface(PushServiceStub.DESCRIPTOR);
                this.setInt(data.readString(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface(PushServiceStub.DESCRIPTOR);
                final int result = this.getInt(data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 1: {
                data.enforceInterface(PushServiceStub.DESCRIPTOR);
                // Java evaluates arguments left to right, so the reads happen in the proxy's write
                // order: int, long, boolean-as-int, float, double, string.
                this.setValues(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                reply.writeNoException();
                return true;
            }
            // Answers the framework's descriptor query with this stub's DESCRIPTOR, without
            // checking any token.
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString(PushServiceStub.DESCRIPTOR);
                return true;
            }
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
                    key = 6;
                    break;
                }
                case 1: {
                    key = 126;
                    break;
                }
                case 2: {
                    key = 53;
                    break;
                }
                case 3: {
                    key = 99;
                    break;
                }
                default: {
                    key = 101;
                    break;
                }
            }
            charArray[i] = (char)(charArray[i] ^ key);
            i++;
        }
        // Must equal the descriptor PushServiceProxy writes, or every call through the proxy fails
        // in enforceInterface.
        DESCRIPTOR = new String(charArray).intern();
    }
}
