// Stand-in for an obfuscated Google Play services measurement flag holder (k_2).
package com.google.android.gms.internal.measurement;

public class k_2 {
    public static final k_2 s = new k_2();
    /** The flag's value; no measurement service sets it here, so it stays 0. */
    public long value;

    public k_2 zza() {
        return this;
    }

    public long zzf() {
        return value;
    }

    /** The flag's value, read under another of the SDK's flag names. */
    public long r() {
        return value;
    }

    /** The flag's value, read under another of the SDK's flag names. */
    public long z() {
        return value;
    }
}
