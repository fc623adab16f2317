/*
 * Show callbacks for an AppOpenAdManager's ad. Each records an app_open_ad event, and the show and
 * dismiss callbacks set and clear the static isShowingAd flag.
 */
package app.ads3;

import analytics.AnalyticsTracker;

import java.util.HashMap;

public class AppOpenShowCallback extends v3.h_2 {

    public final AppOpenAdManager manager;

    public AppOpenShowCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "dismiss");
        AnalyticsTracker.logEvent("app_open_ad", params);
        manager.appOpenAd = null;
        AppOpenAdManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void b(v3.a_2 adError) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "show_failed");
        AnalyticsTracker.logEvent("app_open_ad", params);
    }

    @Override
    public void c() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "show_success");
        AnalyticsTracker.logEvent("app_open_ad", params);
        AppOpenAdManager.isShowingAd = true;
    }
}
