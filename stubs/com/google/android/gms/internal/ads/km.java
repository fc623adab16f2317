// Stands in for ML Kit's internal log event record (obfuscated into this package).
package com.google.android.gms.internal.ads;

/** One log event and its kind. */
public class km {
    public final Object event;
    public final int kind;

    public km(Object event, int kind) {
        this.event = event;
        this.kind = kind;
    }
}
