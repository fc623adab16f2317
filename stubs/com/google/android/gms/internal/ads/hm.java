// Stand-in for the obfuscated Google Mobile Ads flag reader holder (hm).
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class hm {
    public static final hm d = new hm();
    public final Flags c = new Flags();

    /** Flag values set for this session; a flag not set reads as its default. */
    public static class Flags {
        public final Map<String, Object> values = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <T> T a(qp<T> flag) {
            Object value = values.get(flag.a);
            return value != null ? (T) value : flag.b;
        }
    }
}
