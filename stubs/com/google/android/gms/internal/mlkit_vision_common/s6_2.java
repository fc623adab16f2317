// Stands in for ML Kit's internal factory of event loggers, one per library.
package com.google.android.gms.internal.mlkit_vision_common;

import java.util.HashMap;
import java.util.Map;

/** Makes and keeps one logger per library name. */
public class s6_2 {
    public final Map<String, m6_2> loggers = new HashMap<>();

    /** Returns the logger for the options' library, made on first use. */
    public synchronized Object b(g6_2 options) {
        m6_2 logger = loggers.get(options.libraryName);
        if (logger == null) {
            logger = new m6_2(options.libraryName);
            loggers.put(options.libraryName, logger);
        }
        return logger;
    }
}
