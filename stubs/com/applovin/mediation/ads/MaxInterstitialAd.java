// Stand-in for the AppLovin MAX MaxInterstitialAd: loads with no network, shows nothing and reports hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** A MAX interstitial for one ad unit, bound to an activity. */
public class MaxInterstitialAd {
    final Handler main = new Handler(Looper.getMainLooper());
    final String adUnitId;
    final Activity activity;
    MaxAdListener listener;
    /** The loaded ad, until it is shown. */
    MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad and tells the listener on the main thread. */
    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, error(-5001, "Invalid ad unit id"));
                }
                return;
            }
            ad = () -> adUnitId;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    /** Shows the ready ad: nothing is drawn, so it is reported displayed and then hidden. */
    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (shown == null || activity.isFinishing()) {
                listener.onAdDisplayFailed(shown, error(-23, "Ad not ready or activity finishing"));
                return;
            }
            listener.onAdDisplayed(shown);
            listener.onAdHidden(shown);
        });
    }

    /** Drops the listener and any loaded ad. */
    public void destroy() {
        listener = null;
        ad = null;
    }

    static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
