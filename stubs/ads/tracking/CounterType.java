// Stand-in for the AppLovin SDK's ad zone list (renamed ads.tracking.CounterType).
package ads.tracking;

import com.applovin.mediation.MaxAdFormat;

import java.util.Arrays;
import java.util.Collection;

/** A kind of ad that is counted. */
public class CounterType {
    public static final CounterType INTERSTITIAL = new CounterType("inter", MaxAdFormat.INTERSTITIAL);
    public static final CounterType BANNER = new CounterType("banner", MaxAdFormat.BANNER);
    public static final CounterType REWARDED = new CounterType("rewarded", MaxAdFormat.REWARDED);

    public final String id;
    /** Format of the zone's ads; null for a zone the SDK does not know. */
    public final MaxAdFormat format;

    CounterType(String id, MaxAdFormat format) {
        this.id = id;
        this.format = format;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    /** Every kind. */
    public static Collection<CounterType> all() {
        return Arrays.asList(INTERSTITIAL, BANNER, REWARDED);
    }
}
