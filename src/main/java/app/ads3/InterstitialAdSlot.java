/*
 * State holder for one interstitial ad and its unit id.
 */
package app.ads3;

import app.tasks.InterstitialAd;

public class InterstitialAdSlot {



    public String adUnitId;
    public InterstitialAd ad;

    public boolean loaded;
    public boolean loading;

    public InterstitialAdSlot(String adUnitId) {
        this.loaded = false;
        this.loading = false;
        this.adUnitId = adUnitId;
    }

    /**
     * Derives loaded from whether ad is non-null and always ends loading, so setAd(null) records a
     * finished, failed load.
     */
    public void setAd(InterstitialAd ad) {
        this.ad = ad;
        this.loading = false;
        if (ad != null) {
            this.loaded = true;
        } else {
            this.loaded = false;
        }
    }
}
