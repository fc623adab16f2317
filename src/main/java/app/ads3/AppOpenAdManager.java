/*
 * Loads and tracks one app-open ad. The constructor registers the instance for activity lifecycle
 * callbacks, which keep currentActivity at the most recently started or resumed activity. loadAd
 * sends a request only when no fresh ad is held and none is in flight. Its callback stores the ad
 * and the load time, and isAdAvailable uses that time to expire the ad. AppOpenShowCallback clears
 * the ad on dismissal, calls loadAd again and flips the static isShowingAd flag.
 */
package app.ads3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;

import c4.h1_2;

import com.google.android.gms.internal.ads.az;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.em;
import com.google.android.gms.internal.ads.gm;
import com.google.android.gms.internal.ads.po;
import com.google.android.gms.internal.ads.qo;
import com.google.android.gms.internal.ads.rg;
import com.google.android.gms.internal.ads.t20;
import com.google.android.gms.internal.ads.yl;
import com.google.android.gms.internal.ads.zzbdp;
import com.google.android.gms.internal.ads.zzbdv;

import java.util.HashMap;
import java.util.Objects;

public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {

    public final Application application;
    public final String adUnitId;
    public x3.a_2 appOpenAd = null;
    public x3.a_2.a_3 loadCallback;
    public Activity currentActivity;

    /**
     * Static, so every instance shares it; AppOpenShowCallback sets and clears it.
     */
    public static boolean isShowingAd = false;
    /**
     * True from just before a request until a load callback runs or the request could not be sent;
     * loadAd returns while it is set, so only one request is in flight.
     */
    public boolean isLoading;

    public static long lastShowTime = 0;
    /**
     * Epoch milliseconds of the latest successful load; it stays 0 until then.
     */
    public long loadTime = 0;

    public AppOpenAdManager(Application application, String adUnitId) {
        this.application = application;
        this.adUnitId = adUnitId;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Checks run in order: a fresh ad, an in-flight load, then the launch_as switch. The callback
     * is built and isLoading set only when all three pass.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        if (isLoading) {
            return;
        }

        if (!AdConfig.shouldShow("launch_as")) return;

        // Kept in loadCallback and passed to the request. Its a method handles the error case and
        // b the loaded case, and each clears isLoading.
        loadCallback = new x3.a_2.a_3() {
            @Override
            public void a(@NonNull
                                          v3.i_2 loadAdError) {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "load_failed");
                AnalyticsTracker.logEvent("app_open_ad", params);
                isLoading = false;
            }

            @Override
            public void b(@NonNull
                                     Object loaded) {
                // The loaded value arrives as Object and is cast. loadTime is stamped here, so the
                // freshness window starts when the ad loads, not when it was requested.
                x3.a_2 ad = (x3.a_2) loaded;
                isLoading = false;
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "loaded");
                AnalyticsTracker.logEvent("app_open_ad", params);
                appOpenAd = ad;
                loadTime = System.currentTimeMillis();
            }
        };

        isLoading = true;

        po requestBuilder = new po();

        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");

        qo adRequest = new qo(requestBuilder);

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "load");
        AnalyticsTracker.logEvent("app_open_ad", params);

        Application context = application;
        String unitId = adUnitId;
        x3.a_2.a_3 cb = loadCallback;

        s4.j_2.i(context, "Context cannot be null.");
        s4.j_2.i(unitId, "adUnitId cannot be null.");
        az adapterCreator = new az();
        t20 adSize = t20.s;
        try {
            zzbdp appOpenSize = zzbdp.X();
            em apiBroker = gm.f.b;
            Objects.requireNonNull(apiBroker);
            bn adManager = (bn) new yl(apiBroker, context, appOpenSize, unitId, adapterCreator).d(context, false);
            zzbdv updatedOrientation = new zzbdv(1);

            // A null manager means no request can be sent, so isLoading is cleared to let a later
            // call retry.
            if (adManager != null) {
                adManager.i1(updatedOrientation);
                adManager.I0(new rg(cb, unitId));
                adManager.P(adSize.b(context, adRequest));
            } else {
                isLoading = false;
            }

        } catch (RemoteException e) {
            // A remote failure during setup also clears isLoading; otherwise every later loadAd
            // would return early.
            h1_2.l("#007 Could not call remote method.", e);
            isLoading = false;
        }


    }


    // A loaded ad counts as available for four hours
    public boolean isAdAvailable() {
        // Example: an ad loaded at 1,000,000 ms is still available at 15,399,999 ms and expired
        // from 15,400,000 ms on.
        return appOpenAd != null && System.currentTimeMillis() - loadTime < 14400000L;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
