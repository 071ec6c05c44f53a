/*
 * Client proxy for the advertising-ID service interface, whose descriptor string the constructor
 * hands to the superclass. Each method builds a request with obtainAndWriteInterfaceToken and
 * sends it with transactAndReadException under a fixed transaction code: 1 for getId, 2 for zzb
 * and 6 for zzc. Each then reads one value from the reply and recycles the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    zzg(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final String getId() throws RemoteException {
        Parcel transactAndReadException = transactAndReadException(1, obtainAndWriteInterfaceToken());
        String readString = transactAndReadException.readString();
        // The string is read before recycling, since a recycled Parcel must not be read.
        transactAndReadException.recycle();
        return readString;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final boolean zzb(boolean flag) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        zzc.zza(obtainAndWriteInterfaceToken, true);
        Parcel transactAndReadException = transactAndReadException(2, obtainAndWriteInterfaceToken);
        // The reply's boolean is read as an int, so any nonzero value gives true.
        boolean readBoolean = zzc.zza(transactAndReadException);
        transactAndReadException.recycle();
        return readBoolean;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final boolean zzc() throws RemoteException {
        Parcel transactAndReadException = transactAndReadException(6, obtainAndWriteInterfaceToken());
        boolean readBoolean = zzc.zza(transactAndReadException);
        transactAndReadException.recycle();
        return readBoolean;
    }
}
