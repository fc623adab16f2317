/*
 * Keeps one lazily created AppLovin MAX interstitial per activity, loads it with retries, and
 * shows it on request while telling a caller when it closes. Callers assign the public activity
 * field before calling loadInterstitial, and showing succeeds only once the ad reports ready. The
 * listener reloads after each hide or display failure and after a growing delay on load failure,
 * sharing retryCount, which resets on each successful load. The pending callback is the state
 * passed from showInterstitial to the listener.
 */
package ads.interstitial;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.concurrent.TimeUnit;

import app.ads3.AdConfig;

public class InterstitialAdManager {
    public static InterstitialAdManager instance;
    public MaxInterstitialAd interstitialAd;
    public int retryCount = 0;
    public Activity activity;
    public InterstitialCallback callback;
    private Activity adActivity;

    /**
     * Created on first call; activity stays null until a caller assigns it, and loadInterstitial
     * does nothing while it is null.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadInterstitial() {
        // Nothing happens for a null, finishing or destroyed activity, before the SDK is
        // initialized, or when the use_applovin chance check fails.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (!AppLovinSdk.getInstance(activity).isInitialized()) return;
            if (!AdConfig.isWithinChance(100, AdConfig.getConfigString("use_applovin"))) {
                return;
            }

            // The ad is bound to the current activity and recreated when the activity changes.
            if (interstitialAd == null || adActivity != activity) {
                // The previous activity's ad is destroyed before a new one is built for the
                // current activity.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", activity);
                adActivity = activity;
            }

            // A fresh listener replaces the previous one on each call; it works on the manager's
            // fields rather than on state of its own.
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    retryCount = 0;
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    retryCount++;
                    // Exponential backoff, capped at 64 seconds
                    long delay = (long) Math.pow(2, Math.min(6, retryCount));
                    // The no-argument Handler posts to the calling thread's looper, and
                    // interstitialAd is read when the retry runs, so it reloads whatever ad the
                    // field holds by then.
                    new android.os.Handler().postDelayed(() -> {
                        try {
                            interstitialAd.loadAd();
                        } catch (Exception ignored) { }
                    }, TimeUnit.SECONDS.toMillis(delay));
                }

                @Override
                public void onAdDisplayed(MaxAd ad) { }

                @Override
                public void onAdClicked(MaxAd ad) { }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // The callback is cleared so it fires at most once.
                    if (callback != null) {
                        callback.onAdClosed();
                        callback = null;
                    }
                    try {
                        // Reloading right after the ad is hidden prepares the next one so a later
                        // show can succeed.
                        interstitialAd.loadAd();
                    } catch (Exception ignored) { }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // A failed display ends the caller's wait the same way a hidden ad does, then
                    // triggers a reload.
                    if (callback != null) {
                        callback.onAdClosed();
                        callback = null;
                    }
                    try {
                        interstitialAd.loadAd();
                    } catch (Exception ignored) { }
                }
            });

            // An ad that is already ready is not reloaded.
            if (interstitialAd != null && !interstitialAd.isReady()) {
                try {
                    interstitialAd.loadAd();
                } catch (Exception ignored) { }
            }
        }
    }

    public boolean showInterstitial(InterstitialCallback callback) {
        // Returns false and stores no callback when no ad is ready, so the caller must continue on
        // its own.
        if (interstitialAd != null && interstitialAd.isReady()) {
            // A callback still pending from an earlier show is told the ad closed before being
            // replaced, so it is not dropped silently.
            if (this.callback != null) {
                this.callback.onAdClosed();
                this.callback = null;
            }
            this.callback = callback;
            interstitialAd.showAd();
            return true;
        }
        return false;
    }

    /** Told when the interstitial shown for it is closed or could not be shown. */
    public interface InterstitialCallback {
        void onAdClosed();
    }
}
