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
        this.attachInterface(this, PushServiceStub.DESCRIPTOR);
    }

    public static PushServiceInterface asInterface(final IBinder remote) {
        if (remote == null) {
            return null;
        }
        final IInterface queryLocalInterface = remote.queryLocalInterface(PushServiceStub.DESCRIPTOR);
        if (queryLocalInterface != null && queryLocalInterface instanceof PushServiceInterface) {
            return (PushServiceInterface)queryLocalInterface;
        }
        return new PushServiceProxy(remote);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        switch (n) {
            default: {
                return super.onTransact(n, parcel, parcel2, n2);
            }
            case 9: {
                parcel.enforceInterface(PushServiceStub.DESCRIPTOR);
                this.setString(parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                return true;
            }
            case 8: {
                parcel.enforceInterface(PushServiceStub.DESCRIPTOR);
                final String string = this.getString(parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                parcel2.writeString(string);
                return true;
            }
            case 7: {
                parcel.enforceInterface(PushServiceStub.DESCRIPTOR);
                this.setBoolean(parcel.readString(), parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            }
            case 6: {
                parcel.enforceInterface(PushServiceStub.DESCRIPTOR);
                final boolean boolean1 = this.getBoolean(parcel.readString(), parcel.readInt() != 0);
                parcel2.writeNoException();
                parcel2.writeInt(boolean1 ? 1 : 0);
                return true;
            }
            case 5: {
                parcel.enforceInterface(PushServiceStub.DESCRIPTOR);
                this.setLong(parcel.readString(), parcel.readLong());
                parcel2.writeNoException();
                return true;
            }
            case 4: {
                parcel.enforceInterface(PushServiceStub.DESCRIPTOR);
                final long long1 = this.getLong(parcel.readString(), parcel.readLong());
                parcel2.writeNoException();
                parcel2.writeLong(long1);
                return true;
            }
            case 3: {
                parcel.enforceInterface(PushServiceStub.DESCRIPTOR);
                this.setInt(parcel.readString(), parcel.readInt());
                parcel2.writeNoException();
                return true;
            }
            case 2: {
                parcel.enforceInterface(PushServiceStub.DESCRIPTOR);
                final int int1 = this.getInt(parcel.readString(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(int1);
                return true;
            }
            case 1: {
                parcel.enforceInterface(PushServiceStub.DESCRIPTOR);
                this.setValues(parcel.readInt(), parcel.readLong(), parcel.readInt() != 0, parcel.readFloat(), parcel.readDouble(), parcel.readString());
                parcel2.writeNoException();
                return true;
            }
            case IBinder.INTERFACE_TRANSACTION: {
                parcel2.writeString(PushServiceStub.DESCRIPTOR);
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
        DESCRIPTOR = new String(charArray).intern();
    }
}
