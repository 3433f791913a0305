/*
 * Carries calls on a service interface across processes over Binder, covering login state,
 * outgoing calls, messages, callback registration and call lists. A client turns an IBinder into a
 * Core_Service with Stub.asInterface and gets the local object directly when it lives in the same
 * process, or a Proxy otherwise. Each Proxy method writes the interface token and its arguments
 * into a Parcel, sends them under a fixed transaction code and reads back any remote exception and
 * the return value. On the service side, Stub.onTransact reads the same fields in the same order
 * and calls the concrete implementation. The codes and the field order on both sides must stay in
 * step, and a process-wide default implementation is tried only when the remote side reports a
 * code as unhandled.
 */
package com.welvorix.dpsiplib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method can throw RemoteException, because a call through the Proxy can fail in transport
 * or rethrow an exception that the remote implementation recorded in the reply.
 */
public interface Core_Service extends IInterface {
    void setVideoParams(String params) throws RemoteException;

    /**
     * The callback crosses as a binder, so the service receives a SipCallback it can call back
     * into the client through; a null callback is sent as a null binder and arrives as null.
     */
    void bindSipCallback(SipCallback callback) throws RemoteException;

    void unbindSipCallback(SipCallback callback) throws RemoteException;

    boolean login(String username, String json) throws RemoteException;

    boolean logout() throws RemoteException;

    String getLoginUser() throws RemoteException;

    boolean isLogin() throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean callout(String remoteuser, String external_param) throws RemoteException;

    /**
     * msg_params goes through Parcel.writeMap, so every key and value must be a type a Parcel can
     * write; the service side rebuilds it as a HashMap.
     */
    boolean sendMessage(String remoteuser, int media_type, String msg_name, Map msg_params, long timeout) throws RemoteException;

    /**
     * The list travels as a string list; a null list arrives as null on the service side and an
     * empty list arrives as an empty ArrayList.
     */
    void setCallWhiteList(List<String> whiteList) throws RemoteException;

    void setCallBlackList(List<String> blackList) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public abstract static class Stub extends Binder implements Core_Service {
        /**
         * The proxy writes this as the interface token of every parcel and onTransact checks it
         * with enforceInterface, so a parcel built for another interface is rejected; the same
         * literal is repeated inline throughout and every copy must change together.
         */
        private static final String DESCRIPTOR = "com.welvorix.dpsiplib.Core_Service";
        /**
         * The Proxy passes these numbers to transact and onTransact switches on the same numbers
         * written as literals, so renumbering one side without the other sends a call to the wrong
         * method.
         */
        static final int TRANSACTION_setVideoParams = 1;
        static final int TRANSACTION_bindSipCallback = 2;
        static final int TRANSACTION_unbindSipCallback = 3;
        static final int TRANSACTION_login = 4;
        static final int TRANSACTION_logout = 5;
        static final int TRANSACTION_getLoginUser = 6;
        static final int TRANSACTION_isLogin = 7;
        static final int TRANSACTION_isReady = 8;
        static final int TRANSACTION_callout = 9;
        static final int TRANSACTION_sendMessage = 10;
        static final int TRANSACTION_setCallWhiteList = 11;
        static final int TRANSACTION_setCallBlackList = 12;

        public Stub() {
            // Registering this object as the local interface for the descriptor is what lets
            // asInterface return it directly when caller and service share a process.
            this.attachInterface(this, "com.welvorix.dpsiplib.Core_Service");
        }

        /**
         * Returns null for a null binder. When the binder is a Stub in this process,
         * queryLocalInterface returns it and calls skip parceling; otherwise each call to this
         * method creates a new Proxy around the binder.
         */
        public static Core_Service asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.welvorix.dpsiplib.Core_Service");
                return (Core_Service)(iin != null && iin instanceof Core_Service ? (Core_Service)iin : new Core_Service.Stub.Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Decodes one incoming call. Each case checks the token, reads the arguments in exactly
         * the order the matching Proxy method wrote them, calls the implementation, then writes a
         * no-exception marker followed by any result, with booleans as int 1 or 0. Returning true
         * tells Binder the code was handled, and unknown codes go to Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("com.welvorix.dpsiplib.Core_Service");
                    String _arg00 = data.readString();
                    this.setVideoParams(_arg00);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.welvorix.dpsiplib.Core_Service");
                    // Across processes this wraps the incoming binder in a SipCallback proxy,
                    // which lets the implementation call the client's callback; inside one process
                    // it yields the caller's own object.
                    SipCallback _arg01 = SipCallback.Stub.asInterface(data.readStrongBinder());
                    this.bindSipCallback(_arg01);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.welvorix.dpsiplib.Core_Service");
                    SipCallback _arg02 = SipCallback.Stub.asInterface(data.readStrongBinder());
                    this.unbindSipCallback(_arg02);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.welvorix.dpsiplib.Core_Service");
                    String _arg03 = data.readString();
                    String _arg1 = data.readString();
                    boolean _result = this.login(_arg03, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 5:
                    data.enforceInterface("com.welvorix.dpsiplib.Core_Service");
                    boolean _result1 = this.logout();
                    reply.writeNoException();
                    reply.writeInt(_result1 ? 1 : 0);
                    return true;
                case 6:
                    data.enforceInterface("com.welvorix.dpsiplib.Core_Service");
                    String _result2 = this.getLoginUser();
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                case 7:
                    data.enforceInterface("com.welvorix.dpsiplib.Core_Service");
                    boolean _result3 = this.isLogin();
                    reply.writeNoException();
                    reply.writeInt(_result3 ? 1 : 0);
                    return true;
                case 8:
                    data.enforceInterface("com.welvorix.dpsiplib.Core_Service");
                    boolean _result4 = this.isReady();
                    reply.writeNoException();
                    reply.writeInt(_result4 ? 1 : 0);
                    return true;
                case 9:
                    data.enforceInterface("com.welvorix.dpsiplib.Core_Service");
                    String _arg04 = data.readString();
                    String _arg11 = data.readString();
                    boolean _result5 = this.callout(_arg04, _arg11);
                    reply.writeNoException();
                    reply.writeInt(_result5 ? 1 : 0);
                    return true;
                case 10:
                    data.enforceInterface("com.welvorix.dpsiplib.Core_Service");
                    String _arg05 = data.readString();
                    int _arg12 = data.readInt();
                    String _arg2 = data.readString();
                    // The map is rebuilt with this class's loader, which is needed to unparcel
                    // values whose types are not built into the platform.
                    HashMap _arg3 = data.readHashMap(this.getClass().getClassLoader());
                    long _arg4 = data.readLong();
                    boolean _result6 = this.sendMessage(_arg05, _arg12, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result6 ? 1 : 0);
                    return true;
                case 11:
                    data.enforceInterface("com.welvorix.dpsiplib.Core_Service");
                    // A null list sent by the proxy comes back as null here, so setCallWhiteList
                    // implementations must accept null.
                    ArrayList<String> _arg06 = data.createStringArrayList();
                    this.setCallWhiteList(_arg06);
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface("com.welvorix.dpsiplib.Core_Service");
                    ArrayList<String> _arg07 = data.createStringArrayList();
                    this.setCallBlackList(_arg07);
                    reply.writeNoException();
                    return true;
                // Replies with the descriptor string without an interface check, which answers a
                // query for the interface name.
                case 1598968902:
                    reply.writeString("com.welvorix.dpsiplib.Core_Service");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Installs a fallback shared by every Proxy in the process, used when transact reports a
         * code as unhandled. Once a non-null implementation is set, any further call throws;
         * passing null leaves it unset and returns false.
         */
        public static boolean setDefaultImpl(Core_Service impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static Core_Service getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Client-side implementation that holds the remote binder. Each method fills a pooled
         * Parcel and blocks in transact (flags 0) until the reply arrives.
         */
        private static class Proxy implements Core_Service {
            private IBinder mRemote;
            /**
             * Static, so every proxy of this interface in the process shares it; it is written
             * only through Stub.setDefaultImpl.
             */
            public static Core_Service sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.welvorix.dpsiplib.Core_Service";
            }

            @Override
            public void setVideoParams(String params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.Core_Service");
                    _data.writeString(params);
                    // transact returns false when the remote side did not handle the code.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    // The call goes to the default implementation only if transact failed and one
                    // is set; otherwise readException rethrows any exception the implementation
                    // recorded in the reply.
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().setVideoParams(params);
                } finally {
                    // Both parcels go back to the pool in finally, which also covers the early
                    // return and a throwing readException.
                    _reply.recycle();
                    _data.recycle();

                }
            }

            public void bindSipCallback(SipCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.Core_Service");
                    // Only the callback's binder is sent, and the service calls into this process
                    // through that binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.mRemote.transact(2, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().bindSipCallback(callback);
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }
            }

            public void unbindSipCallback(SipCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.Core_Service");
                    // The same binder must be sent here as in bindSipCallback, so that the service
                    // can match it to the registration.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().unbindSipCallback(callback);
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }
            }

            public boolean login(String username, String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.Core_Service");
                    _data.writeString(username);
                    _data.writeString(json);
                    boolean _status = this.mRemote.transact(4, _data, _reply, 0);
                    // This is the same fallback as in the other methods with the condition
                    // inverted: the default implementation is used only when transact fails and
                    // one is set.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().login(username, json);
                    }

                    // The exception marker is read before the result; reading in the other order
                    // would treat the marker as the boolean.
                    _reply.readException();
                    // The int written by onTransact maps back to a boolean, so any nonzero value
                    // counts as true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

                return _result;
            }

            public boolean logout() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.Core_Service");
                    boolean _status = this.mRemote.transact(5, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        // onTransact writes 1 or 0 after the marker, so a reply of 1 gives true.
                        _result = _reply.readInt() != 0;
                        return _result;
                    }

                    _result = getDefaultImpl().logout();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public String getLoginUser() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.Core_Service");
                    boolean _status = this.mRemote.transact(6, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        // The string follows the exception marker, mirroring onTransact case 6,
                        // and a null string comes back as null.
                        return _reply.readString();
                    }

                    return getDefaultImpl().getLoginUser();
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

            }

            public boolean isLogin() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.Core_Service");
                    boolean _status = this.mRemote.transact(7, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt() != 0;
                        return _result;
                    }

                    _result = getDefaultImpl().isLogin();
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

                return _result;
            }

            public boolean isReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.Core_Service");
                    boolean _status = this.mRemote.transact(8, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt() != 0;
                        return _result;
                    }

                    _result = getDefaultImpl().isReady();
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

                return _result;
            }

            public boolean callout(String remoteuser, String external_param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.Core_Service");
                    _data.writeString(remoteuser);
                    _data.writeString(external_param);
                    // Arguments are written in the order remote user, then external parameter,
                    // matching the two readString calls in onTransact case 9.
                    boolean _status = this.mRemote.transact(9, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt() != 0;
                        return _result;
                    }

                    _result = getDefaultImpl().callout(remoteuser, external_param);
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

                return _result;
            }

            public boolean sendMessage(String remoteuser, int media_type, String msg_name, Map msg_params, long timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.Core_Service");
                    _data.writeString(remoteuser);
                    _data.writeInt(media_type);
                    _data.writeString(msg_name);
                    // writeMap writes each entry together with its type, so a key or value of a
                    // type a Parcel cannot write makes the write fail before transact is reached.
                    _data.writeMap(msg_params);
                    // The five fields must keep this order (string, int, string, map, long) to
                    // match the reads in onTransact case 10.
                    _data.writeLong(timeout);
                    boolean _status = this.mRemote.transact(10, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt() != 0;
                        return _result;
                    }

                    _result = getDefaultImpl().sendMessage(remoteuser, media_type, msg_name, msg_params, timeout);
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

                return _result;
            }

            public void setCallWhiteList(List<String> whiteList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.Core_Service");
                    // writeStringList writes a count followed by each string, which
                    // createStringArrayList reads back on the service side.
                    _data.writeStringList(whiteList);
                    boolean _status = this.mRemote.transact(11, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    getDefaultImpl().setCallWhiteList(whiteList);
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

            }

            public void setCallBlackList(List<String> blackList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.welvorix.dpsiplib.Core_Service");
                    _data.writeStringList(blackList);
                    boolean _status = this.mRemote.transact(12, _data, _reply, 0);
                    if (_status || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    getDefaultImpl().setCallBlackList(blackList);
                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

            }
        }
    }

    /**
     * No-op implementation: void methods do nothing, queries return false or null, and asBinder
     * returns null.
     */
    class Default implements Core_Service {
        public void setVideoParams(String params) throws RemoteException {
        }

        public void bindSipCallback(SipCallback callback) throws RemoteException {
        }

        public void unbindSipCallback(SipCallback callback) throws RemoteException {
        }

        public boolean login(String username, String json) throws RemoteException {
            return false;
        }

        public boolean logout() throws RemoteException {
            return false;
        }

        public String getLoginUser() throws RemoteException {
            return null;
        }

        public boolean isLogin() throws RemoteException {
            return false;
        }

        public boolean isReady() throws RemoteException {
            return false;
        }

        public boolean callout(String remoteuser, String external_param) throws RemoteException {
            return false;
        }

        public boolean sendMessage(String remoteuser, int media_type, String msg_name, Map msg_params, long timeout) throws RemoteException {
            return false;
        }

        public void setCallWhiteList(List<String> whiteList) throws RemoteException {
        }

        public void setCallBlackList(List<String> blackList) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
