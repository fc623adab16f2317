// Stands in for Firebase components' ComponentContainer (not served; renamed component.DependencyContainer).
package component;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Holds the registered instances of each type; whoever builds the container fills registrations. */
public class DependencyContainer {
    /** Instances registered under each type, in the order registered. */
    public final Map<Class<?>, List<Object>> registrations = new HashMap<>();

    /** The first instance registered under type, or null if there is none. */
    public <T> T get(Class<T> type) {
        List<Object> list = registrations.get(type);
        return list == null || list.isEmpty() ? null : type.cast(list.get(0));
    }

    /** Every instance registered under type (empty if none). */
    public <T> Set<T> getAll(Class<T> type) {
        Set<T> all = new LinkedHashSet<>();
        List<Object> list = registrations.get(type);
        if (list != null) {
            for (Object o : list) {
                all.add(type.cast(o));
            }
        }
        return all;
    }
}
