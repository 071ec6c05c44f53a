package com.renvenix.physics.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The link manager service of the separate connector link app (bound by DeviceFactoryManager), in
 * the form the AIDL compiler gives it; only the member the app calls.
 */
public interface IRemoteDeviceFactoryManager extends IInterface {

    int getDPULMSInternalReleaseVersionCode() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteDeviceFactoryManager {
        private static final String DESCRIPTOR = "com.renvenix.physics.remote.IRemoteDeviceFactoryManager";
        static final int TRANSACTION_getDPULMSInternalReleaseVersionCode = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteDeviceFactoryManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteDeviceFactoryManager) {
                return (IRemoteDeviceFactoryManager) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getDPULMSInternalReleaseVersionCode) {
                data.enforceInterface(DESCRIPTOR);
                int result = getDPULMSInternalReleaseVersionCode();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteDeviceFactoryManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getDPULMSInternalReleaseVersionCode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getDPULMSInternalReleaseVersionCode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
