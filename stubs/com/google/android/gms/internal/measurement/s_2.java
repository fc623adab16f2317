// Stands in for an obfuscated Google Play services measurement flag holder (s_2; not served).
package com.google.android.gms.internal.measurement;

public class s_2 {
    /** The one holder. */
    public static final s_2 s = new s_2();
    /** Supplies the flag set. */
    public final Supplier r = new Supplier();

    /** Hands out the flag set. */
    public static class Supplier {
        final Flags flags = new Flags();

        public Flags zza() {
            return flags;
        }
    }

    /** The flag set; no measurement service sets the flag here, so it stays 0. */
    public static class Flags {
        public long value;

        public long zza() {
            return value;
        }
    }
}
