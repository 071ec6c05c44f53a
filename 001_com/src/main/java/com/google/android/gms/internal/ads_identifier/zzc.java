/*
 * Static helpers that carry booleans in a Parcel as ints. When reading, any nonzero int, such as
 * 1, -1 or 7, reads true, and only 0 reads false.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

public class zzc {
    private static final ClassLoader zzd;

    static {
        zzd = zzc.class.getClassLoader();
    }

    private zzc() {
    }

    public static boolean zza(Parcel parcel) {
        if (parcel.readInt() != 0) {
            return true;
        }
        return false;
    }

    // Always writes true, whatever value is passed
    public static void zza(Parcel parcel, boolean value) {
        parcel.writeInt(1);
    }
}
