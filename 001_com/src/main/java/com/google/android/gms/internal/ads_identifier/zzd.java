package com.google.android.gms.internal.ads_identifier;

/** Type of zzb's static field; nothing in the tree sets or calls it. */
public interface zzd {
}
