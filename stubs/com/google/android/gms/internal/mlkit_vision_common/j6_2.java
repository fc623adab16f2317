// Stands in for ML Kit's internal task that sends one log event.
package com.google.android.gms.internal.mlkit_vision_common;

import android.util.Log;

import com.google.android.gms.internal.ads.km;

/** Writes one event of a library to the log. */
public class j6_2 implements Runnable {
    public final m6_2 logger;
    public final km record;
    public final zzfs type;
    public final String tag;

    public j6_2(m6_2 logger, km record, zzfs type, String tag) {
        this.logger = logger;
        this.record = record;
        this.type = type;
        this.tag = tag;
    }

    @Override
    public void run() {
        Log.d(logger.g, type + " " + tag);
    }
}
