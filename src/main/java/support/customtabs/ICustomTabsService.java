/*
 * Client side of a Binder interface to a custom tabs service. A caller wraps the service's IBinder
 * in Stub.Proxy, and each call writes the shared DESCRIPTOR token and its argument into a Parcel
 * and sends it with a transaction code: 2 for warmup, 3 for newSession. It then reads back any
 * exception the service reported and an int result. The token must match the one the service
 * expects for the call to be accepted.
 */
package support.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsService extends IInterface {
    boolean newSession(ICustomTabsCallback iCustomTabsCallback) throws RemoteException;

    boolean warmup(long j) throws RemoteException;

    public abstract class Stub extends Binder implements ICustomTabsService {
        public static final int BASE_CODE = 0;
        private static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

        public static class Proxy implements ICustomTabsService {
            /**
             * Binder of the remote service; asBinder hands it back unchanged, so callers reach the
             * same connection the proxy transacts on.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block on every
                // path, including when transact or readException throws a RemoteException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(flags);
                    if (!this.remote.transact(2, _data, _reply, 0)) {
                        int baseCode = Stub.BASE_CODE;
                    }
                    // The service's exception, if any, is rethrown here before the result is read;
                    // a reply int of 1 yields true and 0 yields false.
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The callback goes across as a binder so the service can call back into this
                    // process; the cast requires it to be an ICustomTabsCallback.Stub or null.
                    _data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    if (!this.remote.transact(3, _data, _reply, 0)) {
                        int baseCode = Stub.BASE_CODE;
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
        }
    }
}
