// Stands in for ML Kit's obfuscated event logger (mlkit_common x_2, not served): one library's logger.
package com.google.android.gms.internal.mlkit_common;

public final class x_2 {
    /** How this logger's events are logged. */
    public final r_2 options;

    public x_2(r_2 options) {
        this.options = options;
    }
}
