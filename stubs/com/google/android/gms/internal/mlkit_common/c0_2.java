// Stands in for an obfuscated ML Kit logger registry (mlkit_common c0_2, not served).
package com.google.android.gms.internal.mlkit_common;

import java.util.Collections;
import java.util.List;

public final class c0_2 {
    /** The shared logger factory, made on first use under this class's lock. */
    public static b0_2 a;
    /** Libraries whose loggers also send to Clearcut: none here. */
    public static final List<String> b = Collections.emptyList();
}
