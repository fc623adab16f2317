// Stands in for an obfuscated ML Kit logger factory (mlkit_common b0_2, not served).
package com.google.android.gms.internal.mlkit_common;

import java.util.HashMap;
import java.util.Map;

public final class b0_2 {
    private final Map<String, x_2> loggers = new HashMap<>();

    /** Returns the logger of options' library, made the first time it is asked for. */
    public synchronized Object b(r_2 options) {
        x_2 logger = loggers.get(options.libraryName);
        if (logger == null) {
            logger = new x_2(options);
            loggers.put(options.libraryName, logger);
        }
        return logger;
    }
}
