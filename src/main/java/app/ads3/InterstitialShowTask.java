/*
 * Runnable posted by showInterstitial that closes the loading dialog and shows the first ready
 * interstitial. The chosen slot's ad is read and then cleared with setAd(null) before it is shown,
 * and close events reach the caller through InterstitialCallbackAdapter. If no ad is ready when
 * the task runs, the caller's onAdClosed is called at once.
 */
package app.ads3;

import android.app.Activity;
import android.os.Handler;

import app.adsdk.AdListenerBase;
import app.appopen.ThemedDialog;
import app.tasks.InterstitialAd;

/**
 * Runs after dialogDelayMs. It dismisses the loading dialog, then shows readyAd, or else
 * mainSlot, whichever is loaded with an ad.
 */
public final class InterstitialShowTask implements Runnable {
    public final InterstitialAdManager manager;
    public final ThemedDialog dialog;
    public final AdListenerBase callback;
    public final Activity activity;

    public final void run() {
        InterstitialAdManager interstitialAdManager = this.manager;
        ThemedDialog progressDialog = this.dialog;
        AdListenerBase adListener = this.callback;
        Activity activity2 = this.activity;

        try {
            // Errors while dismissing the dialog are printed and ignored, so the ad can still be
            // shown.
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception in this block is dropped, and in that case the callback is not called.
        try {
            InterstitialAdSlot adSlotToShow = null;
            if (interstitialAdManager.readyAd != null && interstitialAdManager.readyAd.loaded && interstitialAdManager.readyAd.ad != null) {
                adSlotToShow = interstitialAdManager.readyAd;
            } else if (interstitialAdManager.mainSlot != null && interstitialAdManager.mainSlot.loaded && interstitialAdManager.mainSlot.ad != null) {
                adSlotToShow = interstitialAdManager.mainSlot;
            }

            if (adSlotToShow != null && adSlotToShow.loaded) {
                InterstitialAd interstitialAd = adSlotToShow.ad;
                if (interstitialAd != null) {
                    adSlotToShow.setAd(null);
                    interstitialAd.setFullScreenCallback(new InterstitialCallbackAdapter(interstitialAdManager, adListener));
                    interstitialAd.show(activity2);
                    // After the show, and only when the manager has a context, a
                    // BlankActivityLauncher is posted 100 ms later on this thread's looper.
                    if (interstitialAdManager.context != null) {
                        (new Handler()).postDelayed(new BlankActivityLauncher(interstitialAdManager), 100L);
                    }

                    return;
                }
            }

            // Reached when neither slot is ready, so the caller is not left waiting for a close
            // event.
            if (adListener != null) {
                adListener.onAdClosed();
            }
        } catch (Exception e) {
        }
    }

    public InterstitialShowTask(InterstitialAdManager interstitialAdManager, ThemedDialog progressDialog, AdListenerBase adListener, Activity activity2) {
        this.manager = interstitialAdManager;
        this.dialog = progressDialog;
        this.callback = adListener;
        this.activity = activity2;
    }
}
