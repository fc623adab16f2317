/*
 * Reports ad loads and ad load errors to one reporter object per ad format. Tracking is on only
 * while the TRACKING_ENABLED setting is true and the active flag is set. The constructor fills a
 * format-keyed map with reporters for six formats. trackAd and trackAdError look up the reporter
 * for the ad's format and pass it the zone or counter along with a JSON object of extra fields. An
 * error whose counter has no format goes through static f_2 calls instead, under the UNKNOWN_ZONE
 * type.
 */
package ads.tracking;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.a.f_2;
import com.applovin.impl.sdk.g_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import ads.AppConfig;
import settings.SettingKeys;

public class AdEventTracker {
    public final Object lock;
    public final AppConfig sdk;
    public final g_2 sdkSettings;
    public final Map<MaxAdFormat, f_2> reporters;
    public volatile boolean started;

    /**
     * Starts false, so isEnabled returns false and nothing is tracked until another piece of code
     * sets this flag.
     */
    public final AtomicBoolean active = new AtomicBoolean();

    public AdEventTracker(AppConfig sdk) {
        new LinkedHashSet<>();
        this.lock = new Object();
        this.reporters = new HashMap<>(5);
        this.sdk = sdk;
        this.sdkSettings = sdk.logger;

        // Runs after sdk is assigned, because every reporter is built with it.
        initReporters();
    }

    private void initReporters() {

        reporters.put(MaxAdFormat.BANNER, new f_2(MaxAdFormat.BANNER, sdk));
        reporters.put(MaxAdFormat.LEADER, new f_2(MaxAdFormat.LEADER, sdk));
        reporters.put(MaxAdFormat.MREC, new f_2(MaxAdFormat.MREC, sdk));
        reporters.put(MaxAdFormat.INTERSTITIAL, new f_2(MaxAdFormat.INTERSTITIAL, sdk));
        reporters.put(MaxAdFormat.REWARDED, new f_2(MaxAdFormat.REWARDED, sdk));
        reporters.put(MaxAdFormat.REWARDED_INTERSTITIAL, new f_2(MaxAdFormat.REWARDED_INTERSTITIAL, sdk));
    }

    public void trackAd(AppLovinAdBase ad, boolean applyPreloadedAd, boolean forBidding) {
        if (!isEnabled()) return;

        // A format missing from the map makes requireNonNull throw NullPointerException, so only
        // the six registered formats can be tracked.
        f_2 reporter = reporters.get(ad.getAdZone().getFormat());
        Objects.requireNonNull(reporter);

        JSONObject extraInfo = new JSONObject();
        JsonUtils.putLong(extraInfo, "ad_id", ad.getAdIdNumber());
        // The creation time is truncated to whole seconds, so 1,700,000,001,999 ms becomes
        // 1,700,000,001 s.
        JsonUtils.putLong(extraInfo, "ad_created_ts_s", TimeUnit.MILLISECONDS.toSeconds(ad.getCreatedAtMillis()));
        JsonUtils.putBoolean(extraInfo, "is_preloaded", applyPreloadedAd);
        JsonUtils.putBoolean(extraInfo, "for_bidding", forBidding);

        reporter.f(ad.getAdZone(), extraInfo);
    }

    public void trackAdError(CounterType counterType, boolean forBidding, int errorCode) {
        boolean tracking = isEnabled();
        if (!tracking) return;

        MaxAdFormat adFormat = counterType.getFormat();
        if (adFormat != null) {
            f_2 reporter = reporters.get(adFormat);
            Objects.requireNonNull(reporter);

            JSONObject extraInfo = new JSONObject();
            JsonUtils.putInt(extraInfo, "error_code", errorCode);
            JsonUtils.putBoolean(extraInfo, "for_bidding", forBidding);
            reporter.f(counterType, extraInfo);
        } else {
            // Unless every unknown zone is reported, only the first one is logged and reported
            if (!sdk.getSetting(SettingKeys.REPORT_EVERY_UNKNOWN_ZONE)) {
                // f_2.z is static, so once one unknown zone has been handled here, later unknown
                // zones return early for every tracker instance. When REPORT_EVERY_UNKNOWN_ZONE is
                // true, this flag is neither read nor set.
                if (f_2.z) {
                    return;
                }
                g_2.h("AppLovinSdk", "Unknown zone in waterfall: " + counterType.id, null);
                f_2.z = true;
            }
            JSONObject extraInfo = f_2.a(counterType);
            JsonUtils.putInt(extraInfo, "error_code", errorCode);
            f_2.b(f_2.b_2.UNKNOWN_ZONE, f_2.b_2.NONE, JsonUtils.getJSONArray(extraInfo), null, sdk);
        }
    }

    /**
     * Checked once at the start of each track call, so clearing the flag while a call is running
     * does not stop that call.
     */
    public final boolean isEnabled() {
        return sdk.getSetting(SettingKeys.TRACKING_ENABLED) && active.get();
    }
}
