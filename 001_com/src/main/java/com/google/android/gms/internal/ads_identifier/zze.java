package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

/** The advertising-id service interface that zzg calls over the binder. */
public interface zze extends IInterface {
    String getId() throws RemoteException;

    boolean zzb(boolean flag) throws RemoteException;

    boolean zzc() throws RemoteException;
}
