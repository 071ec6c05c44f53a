/*
 * A Binder that also serves as its own IInterface. Both asBinder and onTransact throw
 * NoSuchMethodError, so any request for its binder and any incoming transaction fails.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzb extends Binder implements IInterface {
    private static zzd zzc;

    @Override // android.os.IInterface
    public IBinder asBinder() {
        NoSuchMethodError noSuchMethodError = new NoSuchMethodError();
        throw noSuchMethodError;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // This is an Error, not a RemoteException, so handlers that catch only RemoteException let
        // it through.
        NoSuchMethodError noSuchMethodError = new NoSuchMethodError();
        throw noSuchMethodError;
    }
}
