/*
 * Binder interface for a remote NFC configuration service with two calls, setConfig by AID and
 * setConfigByUrl by URL, each returning a success flag and filling a SmartMxError out parameter.
 * Stub is the service-side base that unpacks incoming transactions and calls the implementation.
 * asInterface hands back the local object when the binder is in the same process and otherwise
 * wraps it in Proxy. Proxy writes the interface token and argument, sends the transaction, and
 * reads the reply back into the caller's error object. Both sides must agree on the transaction
 * codes and reply layout.
 */
package com.miui.tsmclient.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.miui.tsmclient.smartcard.terminal.SmartMxError;

public interface INfcConfigService extends IInterface {
    abstract class Stub extends Binder implements INfcConfigService {
        private static final String DESCRIPTOR = "com.miui.tsmclient.service.INfcConfigService";

        /**
         * Transaction codes shared by Stub and Proxy; changing one without the other routes calls
         * to the wrong method.
         */
        static final int TRANSACTION_setConfig = 1;
        static final int TRANSACTION_setConfigByUrl = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INfcConfigService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local interface exists only when the binder was created in this process, so calls
            // then skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof INfcConfigService) {
                return ((INfcConfigService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setConfig: {
                    // Rejects a parcel whose interface token does not match DESCRIPTOR, the token
                    // Proxy writes first.
                    data.enforceInterface(DESCRIPTOR);
                    String aid = data.readString();
                    // The implementation fills this fresh error object, which is then sent back so
                    // the caller sees its contents.
                    SmartMxError err = new SmartMxError();
                    boolean result = this.setConfig(aid, err);
                    // Reply layout Proxy expects, in order: exception header, result as 1 or 0, a
                    // 1 marking the error object as present, then the error fields.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    reply.writeInt(1);
                    err.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setConfigByUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String url = data.readString();
                    SmartMxError err = new SmartMxError();
                    boolean result = this.setConfigByUrl(url, err);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    reply.writeInt(1);
                    err.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


        private static class Proxy implements INfcConfigService {
            /**
             * Fallback used when transact returns false; set once through setDefaultImpl.
             */
            public static INfcConfigService sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean setConfig(String aid, SmartMxError err) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(aid);
                    // A false status with a default implementation set sends the call there
                    // instead; the finally block still recycles both parcels.
                    boolean _status = mRemote.transact(TRANSACTION_setConfig, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setConfig(aid, err);
                    }
                    // Rethrows any exception the service wrote, then reads the fields in the order
                    // onTransact wrote them.
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                    if (_reply.readInt() != 0) {
                        // Copies the returned error fields into the caller's object, making err an
                        // in-out parameter.
                        err.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setConfigByUrl(String url, SmartMxError err) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    boolean _status = mRemote.transact(TRANSACTION_setConfigByUrl, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setConfigByUrl(url, err);
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                    if (_reply.readInt() != 0) {
                        err.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Can be set only once: a second call with a default already present throws, and a null
         * impl returns false and leaves the field unset.
         */
        public static boolean setDefaultImpl(INfcConfigService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static INfcConfigService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    boolean setConfig(String aid, SmartMxError err) throws RemoteException;

    boolean setConfigByUrl(String url, SmartMxError err) throws RemoteException;

    /**
     * No-op implementation: both calls report failure without touching err, and it has no binder.
     */
    class Default implements INfcConfigService {

        @Override
        public boolean setConfig(String aid, SmartMxError err) throws RemoteException {
            return false;
        }

        @Override
        public boolean setConfigByUrl(String url, SmartMxError err) throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
