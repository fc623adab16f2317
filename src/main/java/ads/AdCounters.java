/*
 * Holds a primary and a fallback counter for each counter type, with every access to them guarded
 * by one lock. Both maps are filled for all types at construction, and the getters still create a
 * counter lazily if a type is absent. getActiveCounter prefers the primary when it has counts and
 * otherwise returns the fallback.
 */
package ads;

import ads.tracking.CounterType;
import com.applovin.impl.sdk.g_2;

import java.util.HashMap;
import java.util.Map;

public class AdCounters {
    public final AppConfig sdk;
    public final g_2 logger;
    public final Object lock;
    public final Map<CounterType, Counter> fallbackCounters;
    public final Map<CounterType, Counter> primaryCounters;
    public AdCounters(AppConfig sdk) {
        this.sdk = sdk;
        logger = sdk.logger;
        fallbackCounters = new HashMap<>();
        primaryCounters = new HashMap<>();
        lock = new Object();
        // Pre-filling means the getters normally find an entry; their lazy branch only covers
        // types that all() did not return.
        for(CounterType type : CounterType.all()) {
            fallbackCounters.put(type, new Counter());
            primaryCounters.put(type, new Counter());
        }
    }
    public boolean hasCounts(CounterType type) {
        // Example: primary count 0 and fallback count 2 gives true; both 0 gives false.
        synchronized (lock) {
            if (getPrimaryCounter(type).count() > 0 ||
                getFallbackCounter(type).count() > 0) {
                return true;
            }
            return false;
        }
    }
    public final Counter getFallbackCounter(CounterType type) {
        synchronized (lock) {
            Counter counter = fallbackCounters.get(type);
            if (counter == null) {
                counter = new Counter();
                fallbackCounters.put(type, counter);
            }
            return counter;
        }
    }

    public final Counter getPrimaryCounter(CounterType type) {
        synchronized (lock) {
            Counter counter = primaryCounters.get(type);
            if (counter == null) {
                counter = new Counter();
                primaryCounters.put(type, counter);
            }
            return counter;
        }
    }

    /**
     * Returns the primary counter if it has counts, otherwise the fallback counter.
     */
    public final Counter getActiveCounter(CounterType type) {
        // The lock is reentrant, so the nested getter calls take it again without blocking. With
        // primary 0 and fallback 0, the fallback is still returned.
        synchronized (lock) {
            Counter counter = getPrimaryCounter(type);
            if (counter.count() > 0) {
                return counter;
            }
            counter = getFallbackCounter(type);
            return counter;
        }
    }
}
