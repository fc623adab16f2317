// Stands in for an obfuscated Play services lambda holder (t4_2, not served): the continuation after an intent went by binding.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

import tasks.Continuation;
import tasks.Task;

public final class t4_2 implements Continuation {
    public static final t4_2 u = new t4_2();
    /** Result code: starting the service failed, so the intent was handed over by binding. */
    public static final int FALLBACK_TO_BIND = 403;

    @Override
    public Object then(Task task) {
        return FALLBACK_TO_BIND;
    }
}
