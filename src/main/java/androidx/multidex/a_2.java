/*
 * Static helpers that store a value in a class-keyed map and build strings. a and d append a
 * string and a long, and e appends three strings to a builder and logs its whole contents as a
 * warning under a given tag.
 */
package androidx.multidex;

import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_common.c7_2;
import com.google.android.gms.internal.mlkit_vision_common.z6_2;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.b0_2;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.y_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public final class a_2 {
    /**
     * A null first throws NullPointerException before map is touched. second is stored under the
     * c7_2 class key and replaces any earlier entry.
     */
    public static void b(z6_2 first, HashMap map, z6_2 second, HashMap other) {
        Objects.requireNonNull(first);
        map.put(c7_2.class, second);
        Collections.unmodifiableMap(new HashMap<>(other));
    }

    public static void c(y_2 first, HashMap map, y_2 second, HashMap other) {
        Objects.requireNonNull(first);
        map.put(b0_2.class, second);
        Collections.unmodifiableMap(new HashMap<>(other));
    }

    public static String a(int i, String str, long j) {
        // i only sets the starting capacity, so a longer result still fits; a(4, "id=", 12345L)
        // returns "id=12345".
        StringBuilder sb = new StringBuilder(i);
        sb.append(str);
        sb.append(j);
        return sb.toString();
    }

    public static void d(StringBuilder sb, String str, long j, String str2) {
        sb.append(str);
        sb.append(j);
        sb.append(str2);
    }

    public static void e(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        // The message includes whatever sb held before these appends.
        Log.w(str4, sb.toString());
    }
}
