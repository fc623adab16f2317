/*
 * Keeps one shared manager for the app-open ad flow and exposes a show flag and a loading flag as
 * LiveData. init copies the ad unit ids from AdConfigHelper into the AdManager singleton, using
 * the stored application as its context, and can start preloading, so application should be set
 * before init. showLaunchAd works through adLoader, which must be set first or the call does
 * nothing. It shows an ad only when remote config allows it and enough time has passed since the
 * last show.
 */
package app.appopen;

import app.ads.AdConfigHelper;
import app.ads3.AdConfig;
import app.ads3.AdManager;
import app.ads3.AppOpenShowCallback;
import app.adsdk.AdListenerBase;
import analytics.AnalyticsTracker;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class AppOpenAdManager {
    public static volatile AppOpenAdManager instance;
    public MutableLiveData<Boolean> showAdLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingLiveData;
    public Application application;
    public app.ads3.AppOpenAdManager adLoader;
    /** Listener handed to the interstitial and banner managers. */
    public AdListenerBase adListener;
    public boolean resumed;
    public boolean initialized;

    /**
     * Double-checked locking: the first test skips the lock once the instance exists, and the
     * second stops two threads that both saw null from each building one. volatile makes the
     * finished object visible to all threads.
     */
    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager();
                }
            }
        }
        return instance;
    }


    public AppOpenAdManager() {
        loadingLiveData = new MutableLiveData<Boolean>();
        // LiveData.setValue must run on the main thread, so the first getInstance call belongs
        // there; observers start from false.
        loadingLiveData.setValue(false);
    }

    public void init(boolean loadAd) {
        String adUnitId = AdConfigHelper.nativeAllAdUnitId;
        String[] adUnitIds = AdConfigHelper.nativeAdUnitIds;
        ArrayList<String> ids = new ArrayList<String>(Arrays.asList(adUnitIds));

        AdManager.getInstance().context = application;
        AdManager adManager = AdManager.getInstance();
        // An empty id array leaves the AdManager's existing list untouched.
        if (ids.size() >= 1) {
            adManager.adUnitIds = ids;
        }
        AdManager manager = AdManager.getInstance();
        String currentAdUnitId = manager.adUnitId;
        if (currentAdUnitId == null || !currentAdUnitId.equals(adUnitId)) {
            manager.adUnitId = adUnitId;
        }
        if (loadAd) {
            AdManager.getInstance().preloadAd();
            AdManager.getInstance().loadAdList();
        }

        initialized = true;
    }


    public void showLaunchAd() {
        app.ads3.AppOpenAdManager loader = adLoader;
        if (loader != null) {
            long currentTimeMillis = System.currentTimeMillis();
            if (AdConfig.shouldShow("launch_as")) {
                long elapsed = currentTimeMillis - app.ads3.AppOpenAdManager.lastShowTime;
                JSONObject config = AdConfig.getJsonConfig("adshow_js");
                String intervalText;
                int intervalSec;
                // The interval must be all digits; otherwise it is 0, which means no wait.
                // Example: "30" gives 30, so a show needs at least 30000 ms since lastShowTime.
                if (config != null && (intervalText = config.getString("launch_interval_sec")) != null && intervalText.length() > 0
                        && intervalText.matches("^\\d+$")) {
                    intervalSec = Integer.parseInt(intervalText);
                } else {
                    intervalSec = 0;
                }
                // only show again once the configured interval has passed
                if (elapsed >= intervalSec * 1000) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "request_show");
                    // Logged for every attempt past the interval, even if no ad is shown next.
                    AnalyticsTracker.logEvent("app_open_ad", params);
                    if (!app.ads3.AppOpenAdManager.isShowingAd && loader.isAdAvailable()) {
                        AppOpenShowCallback callback = new AppOpenShowCallback(loader);
                        // Stamped before show, so the interval counts from this attempt.
                        app.ads3.AppOpenAdManager.lastShowTime = currentTimeMillis;
                        loader.appOpenAd.setCallback(callback);
                        loader.appOpenAd.show(loader.currentActivity);
                    } else if (!app.ads3.AppOpenAdManager.isShowingAd) {
                        // With no ad available and none showing, this drops the cached ad,
                        // clears the showing flag and starts a fresh load.
                        loader.appOpenAd = null;
                        app.ads3.AppOpenAdManager.isShowingAd = false;
                        loader.loadAd();
                    }
                }
            }
        }
    }

}
