/*
 * Binder contract through which a client asks the service for another binder by name. On the
 * service side, Stub answers transaction 1 by reading a string, calling queryBinder and writing
 * the returned binder. On the client side, Proxy writes the interface token and the string, then
 * reads the result back. asInterface decides which of the two a caller gets.
 */
package com.welvorix.dpsiplib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder pool handed out by CoreService.onBind: queryBinder returns the service's binders by
 * name ("impl_sip", "impl_activity"). Same layout as Core_Service.
 */
public interface BinderFactoryAIDL extends IInterface {
    IBinder queryBinder(String binderCode) throws RemoteException;

    public abstract static class Stub extends Binder implements BinderFactoryAIDL {
        private static final String DESCRIPTOR = "com.welvorix.dpsiplib.BinderFactoryAIDL";
        static final int TRANSACTION_queryBinder = 1;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it when the
            // caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a Proxy.
         */
        public static BinderFactoryAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // An in-process caller gets the Stub itself and skips parceling. Any other caller gets
            // a Proxy that marshals each call.
            return iin instanceof BinderFactoryAIDL ? (BinderFactoryAIDL) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_queryBinder) {
                // Throws SecurityException when the caller's token is not DESCRIPTOR, so the
                // string is never read from a foreign parcel.
                data.enforceInterface(DESCRIPTOR);
                IBinder result = this.queryBinder(data.readString());
                reply.writeNoException();
                reply.writeStrongBinder(result);
                return true;
            }
            // Codes other than 1, such as the framework's interface queries, fall back to Binder's
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements BinderFactoryAIDL {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public IBinder queryBinder(String binderCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first because enforceInterface on the other side reads
                    // it before the string.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(binderCode);
                    // Flags 0 make the call synchronous, so reply is filled when transact returns.
                    mRemote.transact(TRANSACTION_queryBinder, data, reply, 0);
                    // Rethrows an exception the service wrote; otherwise it consumes the
                    // no-exception marker so readStrongBinder reads the binder.
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
