// Stand-in for the AppLovin SDK's ad zone list (renamed ads.tracking.CounterType).
package ads.tracking;

import java.util.Arrays;
import java.util.Collection;

/** A kind of ad that is counted. */
public class CounterType {
    public static final CounterType INTERSTITIAL = new CounterType("inter");
    public static final CounterType BANNER = new CounterType("banner");
    public static final CounterType REWARDED = new CounterType("rewarded");

    public final String id;

    CounterType(String id) {
        this.id = id;
    }

    /** Every kind. */
    public static Collection<CounterType> all() {
        return Arrays.asList(INTERSTITIAL, BANNER, REWARDED);
    }
}
