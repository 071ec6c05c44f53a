package com.renvenix.physics.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback the connector link app's service answers through (connector data as hex), in the
 * form the AIDL compiler gives it.
 */
public interface IRemoteDeviceFactoryManagerCallBack extends IInterface {

    void send(String data) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteDeviceFactoryManagerCallBack {
        private static final String DESCRIPTOR = "com.renvenix.physics.remote.IRemoteDeviceFactoryManagerCallBack";
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_send) {
                data.enforceInterface(DESCRIPTOR);
                send(data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
