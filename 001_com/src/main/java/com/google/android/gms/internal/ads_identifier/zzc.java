package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class zzc {
    private static final ClassLoader zzd;

    static {
        AppMethodBeat.i(3029);
        zzd = zzc.class.getClassLoader();
        AppMethodBeat.o(3029);
    }

    private zzc() {
    }

    public static boolean zza(Parcel parcel) {
        AppMethodBeat.i(3027);
        if (parcel.readInt() != 0) {
            AppMethodBeat.o(3027);
            return true;
        }
        AppMethodBeat.o(3027);
        return false;
    }

    // Always writes true, whatever value is passed
    public static void zza(Parcel parcel, boolean value) {
        AppMethodBeat.i(3028);
        parcel.writeInt(1);
        AppMethodBeat.o(3028);
    }
}
