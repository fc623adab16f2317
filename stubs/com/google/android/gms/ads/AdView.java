// Stand-in for the Google Mobile Ads banner view AdView: loads with no network and draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.adsdk.AdListenerBase;
import app.adsdk.BannerSize;
import app.adsdk.LoadError;
import app.adsdk.LoadRequest;

/** A banner ad view. */
public class AdView extends FrameLayout {
    public String adUnitId;
    public BannerSize adSize;
    public AdListenerBase adListener;
    /** Set by a(): a destroyed view loads no more. */
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListenerBase adListener) {
        this.adListener = adListener;
    }

    /** Loads a banner for request and tells the listener on the main thread. */
    public void b(LoadRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null || destroyed) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId) || adSize == null || adSize.width <= 0 || adSize.height <= 0) {
                adListener.onAdFailedToLoad(new LoadError(1, "Invalid request"));
            } else {
                adListener.onAdLoaded();
            }
        });
    }

    /** Destroys the banner. */
    public void a() {
        destroyed = true;
        removeAllViews();
    }
}
