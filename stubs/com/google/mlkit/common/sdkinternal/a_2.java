// Stands in for the ML Kit common executor holder.
package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background executor ML Kit runs its work on. */
public class a_2 {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mlkit");
        thread.setDaemon(true);
        return thread;
    });

    /** Returns the shared executor. */
    public static Executor c() {
        return executor;
    }
}
