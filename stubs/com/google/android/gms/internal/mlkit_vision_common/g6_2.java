// Stands in for ML Kit's internal logging options (library name, firelog switch, event type).
package com.google.android.gms.internal.mlkit_vision_common;

/** Options of one library's event logger. */
public class g6_2 {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public g6_2(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }
}
