package rate;

import android.app.Activity;
import android.content.Context;

import com.video.editor.effect.cut.libads.BaseAdActivity;

import app.ads3.InterstitialAdManager;
import app.adsdk.AdListenerBase;

/**
 * Shows an interstitial at a point of a page: the AdMob one, else (with fallback) the AppLovin
 * one; with leaveAfter the page is left once the ad is closed.
 */
public class AdLoader {
    public final boolean fallback;
    public final boolean leaveAfter;

    public AdLoader(boolean fallback, boolean leaveAfter) {
        this.fallback = fallback;
        this.leaveAfter = leaveAfter;
    }

    /** Shows an interstitial over activity if one is ready; returns whether one is shown. */
    public boolean tryShow(Activity activity) {
        String location = activity instanceof BaseAdActivity
                ? ((BaseAdActivity) activity).getAdPlacement() : activity.getClass().getSimpleName();
        AdListenerBase closed = new AdListenerBase() {
            @Override
            public void onAdClosed() {
                adClosed(activity);
            }
        };
        if (InterstitialAdManager.getInstance().showInterstitial(activity, closed, location)) {
            return true;
        }
        return fallback && ads.interstitial.InterstitialAdManager.getInstance().showInterstitial(() -> adClosed(activity));
    }

    /** Shows an interstitial over activity if one is ready. */
    public void show(Activity activity) {
        tryShow(activity);
    }

    /** Starts loading the interstitials, so that a later show finds one ready. */
    public static void load(Context context) {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        if (manager.context == null) {
            manager.context = context.getApplicationContext();
        }
        manager.load();
    }

    /** After the ad: leaves the page when asked to. */
    void adClosed(Activity activity) {
        if (!leaveAfter) {
            return;
        }
        if (activity instanceof BaseAdActivity) {
            ((BaseAdActivity) activity).onAdDismissed();
        } else {
            activity.finish();
        }
    }
}
