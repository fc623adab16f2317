// Stands in for ML Kit's obfuscated logging options (mlkit_common r_2, not served).
package com.google.android.gms.internal.mlkit_common;

import com.google.android.datatransport.Priority;

/** How one library's events are logged. */
public final class r_2 {
    public final String libraryName;
    public final boolean enableClearcut;
    public final boolean enableFirelog;
    public final Priority firelogEventPriority;
    public final int firelogEventType;

    public r_2(String libraryName, boolean enableClearcut, boolean enableFirelog, Priority firelogEventPriority, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableClearcut = enableClearcut;
        this.enableFirelog = enableFirelog;
        this.firelogEventPriority = firelogEventPriority;
        this.firelogEventType = firelogEventType;
    }
}
