package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class zzb extends Binder implements IInterface {
    private static zzd zzc;

    @Override // android.os.IInterface
    public IBinder asBinder() {
        AppMethodBeat.i(3025);
        NoSuchMethodError noSuchMethodError = new NoSuchMethodError();
        AppMethodBeat.o(3025);
        throw noSuchMethodError;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        AppMethodBeat.i(3026);
        NoSuchMethodError noSuchMethodError = new NoSuchMethodError();
        AppMethodBeat.o(3026);
        throw noSuchMethodError;
    }
}
