/*
 * Carries callbacks from the service back to a client over Binder, using the same stub-and-proxy
 * scheme as Core_Service. The client implements Stub and hands its binder to the service through
 * Core_Service.bindSipCallback, and the service gets a Proxy for it from asInterface. Each Proxy
 * call is parceled, sent under a transaction code from 1 to 3 and decoded by Stub.onTransact in
 * the client's process. Arguments are written and read in the same fixed order on both sides, and
 * a process-wide default implementation is used only when the remote side reports a code as
 * unhandled.
 */
package com.welvorix.dpsiplib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SipCallback extends IInterface {
    void onSipLoginState(int state, String desc) throws RemoteException;

    void onDispatch(int method, int dispatch_mode, int istalkback, String desc) throws RemoteException;

    int getCallbackId() throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements SipCallback {
        /**
         * The Proxy writes this as every parcel's interface token and onTransact checks it with
         * enforceInterface; the inline literals that repeat it must change together with it.
         */
        private static final String DESCRIPTOR = "com.welvorix.dpsiplib.SipCallback";
        /**
         * The Proxy passes these numbers to transact and onTransact switches on the same values as
         * literals, so both sides must be renumbered together.
         */
        static final int TRANSACTION_onSipLoginState = 1;
        static final int TRANSACTION_onDispatch = 2;
        static final int TRANSACTION_getCallbackId = 3;

        public Stub() {
            // Registering this object under the descriptor is what lets asInterface hand it back
            // directly inside the same process.
            this.attachInterface(this, "com.welvorix.dpsiplib.SipCallback");
        }

        /**
         * Returns null for a null binder, the local Stub when the binder lives in this process,
         * and otherwise a new Proxy wrapping it.
         */
        public static SipCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.welvorix.dpsiplib.SipCallback");
                return (SipCallback) (iin != null && iin instanceof SipCallback ? (SipCallback) iin : new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads the arguments in the order the Proxy wrote them and
         * writes a no-exception marker; only getCallbackId adds a result.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String _arg1;
            switch (code) {
                case 1:
                    data.enforceInterface("com.welvorix.dpsiplib.SipCallback");
                    int _arg0 = data.readInt();
                    _arg1 = data.readString();
                    this.onSipLoginState(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.welvorix.dpsiplib.SipCallback");
                    // The three ints are read as method, dispatch mode and talkback flag, followed
                    // by the string, matching the write order in Proxy.onDispatch.
                    int _arg01 = data.readInt();
                    int _arg11 = data.readInt();
                    int _arg2 = data.readInt();
                    String _arg3 = data.readString();
                    this.onDispatch(_arg01, _arg11, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.welvorix.dpsiplib.SipCallback");
                    int _result = this.getCallbackId();
                    reply.writeNoException();
                    // The id is written as a plain int after the marker, where Proxy.getCallbackId
                    // reads it.
                    reply.writeInt(_result);
                    return true;
                // Replies with the descriptor string and skips the interface check, which answers
                // a query for the interface name.
                case 1598968902:
                    reply.writeString("com.welvorix.dpsiplib.SipCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sets a fallback that all SipCallback proxies in the process share. Once a non-null
         * implementation is set, further calls throw; passing null leaves it unset and returns
         * false.
         */
        public static boolean setDefaultImpl(SipCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static SipCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Used on the service side. Because transact is called with flags 0, a service calling
         * back blocks until the client's handler returns.
         */
        private static class Proxy implements SipCallback {
            private IBinder mRemote;
            /**
             * Static and shared by every SipCallback proxy in the process; only
             * Stub.setDefaultImpl writes it.
             */
            public static SipCallback sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.welvorix.dpsiplib.SipCallback";
            }

            public void onSipLoginState(int state, String desc) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.SipCallback");
                    _data.writeInt(state);
                    _data.writeString(desc);
                    // transact returns false when the client side did not handle code 1.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    // The call falls back to the default implementation only when transact failed
                    // and one is set; otherwise readException rethrows any exception raised in the
                    // client's handler.
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    getDefaultImpl().onSipLoginState(state, desc);
                } finally {
                    // The parcels are recycled in finally, so they return to the pool on the early
                    // return and when readException throws.
                    _reply.recycle();
                    _data.recycle();

                }

            }

            public void onDispatch(int method, int dispatch_mode, int istalkback, String desc) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.SipCallback");
                    _data.writeInt(method);
                    _data.writeInt(dispatch_mode);
                    _data.writeInt(istalkback);
                    _data.writeString(desc);
                    // The write order (three ints, then the string) must match the reads in
                    // onTransact case 2.
                    boolean _status = this.mRemote.transact(2, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    getDefaultImpl().onDispatch(method, dispatch_mode, istalkback, desc);
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

            }

            public int getCallbackId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.SipCallback");
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        // This reads the int that onTransact case 3 wrote after the exception
                        // marker.
                        _result = _reply.readInt();
                        return _result;
                    }

                    _result = getDefaultImpl().getCallbackId();
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

                return _result;
            }
        }
    }

    /**
     * No-op implementation: both notifications are ignored, getCallbackId returns 0, and asBinder
     * returns null.
     */
    class Default implements SipCallback {
        public void onSipLoginState(int state, String desc) throws RemoteException {
        }

        public void onDispatch(int method, int dispatch_mode, int istalkback, String desc) throws RemoteException {
        }

        public int getCallbackId() throws RemoteException {
            return 0;
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
