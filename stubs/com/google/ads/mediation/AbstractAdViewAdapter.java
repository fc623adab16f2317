// Stands in for Google Mobile Ads' AbstractAdViewAdapter (not served): the AdMob mediation adapter.
package com.google.ads.mediation;

import app.tasks.InterstitialAd;

/** The adapter through which mediation shows AdMob ads. */
public abstract class AbstractAdViewAdapter {
    /** The interstitial this adapter loaded, null until one loads. */
    public InterstitialAd mInterstitialAd;
}
