// Stands in for Google Mobile Ads' obfuscated executor holder l70 (not served).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class l70 {
    /** The SDK's background executor; its threads start only when work comes. */
    public static final Executor a = Executors.newCachedThreadPool();
}
