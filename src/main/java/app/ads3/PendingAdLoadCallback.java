package app.ads3;

import app.adsdk.LoadError;
import app.tasks.InterstitialAd;
import app.tasks.ResultTaskBase;

/**
 * Receives the result of load's single-unit load into mainSlot. mainSlot must still be
 * non-null when the callback arrives.
 */
public class PendingAdLoadCallback extends ResultTaskBase {
    public final InterstitialAdManager manager;

    public PendingAdLoadCallback(InterstitialAdManager outerInstance) {
        this.manager = outerInstance;
    }

    @Override
    public void onFailed(LoadError loadAdError) {
        manager.mainSlot.setAd(null);
    }

    @Override
    public void onLoaded(Object interstitialAd) {
        manager.mainSlot.setAd((InterstitialAd) interstitialAd);
    }
}
