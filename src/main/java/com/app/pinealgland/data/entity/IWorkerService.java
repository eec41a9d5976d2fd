/*
 * Defines the cross-process calls into the service and the Binder plumbing that carries them. A
 * client passes the service's IBinder to Stub.asInterface, which returns the service object itself
 * when it lives in the same process and a Proxy otherwise. Each Proxy method writes the interface
 * token and its arguments into a Parcel, calls transact with a TRANSACTION_ code and reads the
 * reply. On the service side, Stub.onTransact checks the token, reads the arguments in the same
 * order, calls the implementation and writes the reply. The codes and argument order must stay
 * identical on both sides, and every call except fetchAccount returns nothing.
 */
package com.app.pinealgland.data.entity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder interface of ReceiveMsgService, as aidl generates it from IWorkerService.aidl. The web
 * page process calls the service's account and share actions through it.
 */
public interface IWorkerService extends IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IWorkerService {
        /**
         * The interface token that every Proxy call writes first and that enforceInterface checks
         * in onTransact. A caller with a different token is rejected with a SecurityException, so
         * both processes must use this exact string.
         */
        private static final String DESCRIPTOR = "com.app.pinealgland.data.entity.IWorkerService";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it and asInterface can skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IWorkerService interface, generating a proxy if needed.
         */
        public static IWorkerService asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before calling through
            // it.
            if ((obj == null)) {
                return null;
            }
            // In the same process the binder is this Stub itself, so calls go straight to the
            // implementation with no Parcel copying. Otherwise each call of asInterface wraps the
            // remote binder in a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IWorkerService))) {
                return ((IWorkerService) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // Same-process callers get this object itself as the binder.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The class loader handed to readHashMap, so map values of this app's classes can be
            // rebuilt from the Parcel.
            ClassLoader cl = this.getClass().getClassLoader();
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // The reply layout is the no-exception header, then a presence flag, then the
                // parcel. A null account writes only 0, which Proxy.fetchAccount turns back into
                // null; a non-null account writes 1 followed by the LoginBean fields.
                case TRANSACTION_fetchAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    LoginBean _result = this.fetchAccount();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is
                        // being returned from a call.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setEmail: {
                    // enforceInterface reads the token the Proxy wrote first; each case reads its
                    // arguments only after that, in the order the Proxy wrote them.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setEmail(_arg0);
                    // Void calls reply with only the no-exception header, which the Proxy's
                    // readException consumes.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMobile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setMobile(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendUpdateTimeAction: {
                    data.enforceInterface(DESCRIPTOR);
                    this.sendUpdateTimeAction();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_broadCastRemoveMobile: {
                    data.enforceInterface(DESCRIPTOR);
                    this.broadCastRemoveMobile();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAccountMoneny: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read with readFloat to match writeFloat in the proxy; a type mismatch would
                    // misread the value.
                    float _arg0 = data.readFloat();
                    this.setAccountMoneny(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logOut: {
                    data.enforceInterface(DESCRIPTOR);
                    this.logOut();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_changeAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    // username is read before password, mirroring the write order in
                    // Proxy.changeAccount; swapping the order on one side silently swaps the two
                    // values.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.changeAccount(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.getCode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCertificateList: {
                    data.enforceInterface(DESCRIPTOR);
                    this.getCertificateList();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_postShareOrder: {
                    data.enforceInterface(DESCRIPTOR);
                    // readHashMap rebuilds the map as a HashMap using cl; the raw Map type means
                    // keys and values are not type-checked here.
                    Map _arg0 = (Map) data.readHashMap(cl);
                    this.postShareOrder(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shareSuccCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The string is read first and then the map, matching Proxy.shareSuccCallBack.
                    Map _arg1 = (Map) data.readHashMap(cl);
                    this.shareSuccCallBack(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shardSucceed: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.shardSucceed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_transeOrderCall: {
                    data.enforceInterface(DESCRIPTOR);
                    Map _arg0 = (Map) data.readHashMap(cl);
                    this.transeOrderCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder.onTransact, which deals with its built-in
            // transactions and returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWorkerService {
            /**
             * The binder of the remote Stub; all transactions are sent through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this Proxy, so asInterface on it yields a new
                // Proxy again in this process.
                return mRemote;
            }

            /**
             * Not part of IWorkerService; returns the same token that the calls write.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public LoginBean fetchAccount() throws RemoteException {
                // Parcels come from a pool. The finally block returns both even when transact or
                // readException throws, and the result is built before they are recycled.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                LoginBean _result;
                try {
                    // The token must be written before any argument, because onTransact calls
                    // enforceInterface before reading them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous: this thread blocks until the service has
                    // run the method and filled _reply.
                    mRemote.transact(Stub.TRANSACTION_fetchAccount, _data, _reply, 0);
                    // readException throws here if the service side reported an exception, before
                    // the presence flag is read.
                    _reply.readException();
                    // 0 means the service returned null; any other value means a LoginBean
                    // follows.
                    if ((0 != _reply.readInt())) {
                        _result = LoginBean.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setEmail(String email) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One string argument; null is written as a null string and read back as null
                    // by readString.
                    _data.writeString(email);
                    mRemote.transact(Stub.TRANSACTION_setEmail, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMobile(String mobile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mobile);
                    mRemote.transact(Stub.TRANSACTION_setMobile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendUpdateTimeAction() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_sendUpdateTimeAction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void broadCastRemoveMobile() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_broadCastRemoveMobile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAccountMoneny(float monenys) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a float to match readFloat in onTransact.
                    _data.writeFloat(monenys);
                    mRemote.transact(Stub.TRANSACTION_setAccountMoneny, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logOut() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_logOut, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void changeAccount(String username, String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order, username then password, must match the read order in
                    // onTransact.
                    _data.writeString(username);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_changeAccount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getCode(String barCodeData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(barCodeData);
                    mRemote.transact(Stub.TRANSACTION_getCode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getCertificateList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCertificateList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void postShareOrder(Map map) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeMap writes each entry with writeValue, so every key and value must be a
                    // type Parcel can write; otherwise it throws a RuntimeException before
                    // transact is reached.
                    _data.writeMap(map);
                    mRemote.transact(Stub.TRANSACTION_postShareOrder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void shareSuccCallBack(String mustUrl, Map params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // mustUrl goes first and params second, as shareSuccCallBack in onTransact
                    // reads them.
                    _data.writeString(mustUrl);
                    _data.writeMap(params);
                    mRemote.transact(Stub.TRANSACTION_shareSuccCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void shardSucceed(String orderId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(orderId);
                    mRemote.transact(Stub.TRANSACTION_shardSucceed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transeOrderCall(Map map) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The same map rules as postShareOrder apply here.
                    _data.writeMap(map);
                    mRemote.transact(Stub.TRANSACTION_transeOrderCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The codes are FIRST_CALL_TRANSACTION plus 0 to 13, one per interface method. Stub and
         * Proxy share these constants, so both processes must agree on them, or a call would reach
         * the wrong case in onTransact.
         */
        static final int TRANSACTION_fetchAccount = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setEmail = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setMobile = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_sendUpdateTimeAction = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_broadCastRemoveMobile = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setAccountMoneny = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_logOut = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_changeAccount = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getCode = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getCertificateList = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_postShareOrder = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_shareSuccCallBack = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_shardSucceed = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_transeOrderCall = (IBinder.FIRST_CALL_TRANSACTION + 13);
    }

    /**
     * Runs in the service and may return null. Across processes that null travels as a 0 flag, and
     * Proxy calls throw RemoteException when the transaction fails.
     */
    public LoginBean fetchAccount() throws RemoteException;

    public void setEmail(String email) throws RemoteException;

    public void setMobile(String mobile) throws RemoteException;

    public void sendUpdateTimeAction() throws RemoteException;

    public void broadCastRemoveMobile() throws RemoteException;

    public void setAccountMoneny(float monenys) throws RemoteException;

    public void logOut() throws RemoteException;

    public void changeAccount(String username, String password) throws RemoteException;

    public void getCode(String barCodeData) throws RemoteException;

    public void getCertificateList() throws RemoteException;

    /**
     * Across processes the map is copied through the Parcel, so the service sees a HashMap copy.
     * In the same process, asInterface hands back the Stub, and the caller's own map object is
     * passed.
     */
    public void postShareOrder(Map map) throws RemoteException;

    public void shareSuccCallBack(String mustUrl, Map params) throws RemoteException;

    public void shardSucceed(String orderId) throws RemoteException;

    public void transeOrderCall(Map map) throws RemoteException;
}
