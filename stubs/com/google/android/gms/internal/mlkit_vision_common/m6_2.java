// Stands in for ML Kit's internal event logger of one library.
package com.google.android.gms.internal.mlkit_vision_common;

import java.util.HashMap;
import java.util.Map;

/** Event logger: g the library name, e the app version lookup, h the last time of each event. */
public class m6_2 {
    public final String g;
    public final w5.h_2<String> e = new w5.h_2<>();
    public final Map<zzfs, Long> h = new HashMap<>();

    public m6_2(String libraryName) {
        this.g = libraryName;
    }
}
