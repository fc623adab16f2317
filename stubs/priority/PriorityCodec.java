// Stands in for Firebase datatransport's PriorityMapping (not served; renamed priority.PriorityCodec).
package priority;

import com.google.android.datatransport.Priority;

public final class PriorityCodec {
    /** Returns the priority stored as value (its ordinal); an unknown value throws IllegalArgumentException. */
    public static Priority fromValue(int value) {
        Priority[] priorities = Priority.values();
        if (value < 0 || value >= priorities.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priorities[value];
    }
}
