/*
 * Handles load, failure and click events for one banner AdView that prepare requested for a single
 * slot. A successful load attaches the view to the slot and tears down the manager's activeBanner
 * if it is a different slot. It then makes this slot the new activeBanner, so that showBanner can
 * place it. A failure or a click unloads the slot, so the next prepare can start over.
 */
package app.ads3;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.mlkit_common.d0_2;

import java.util.Date;

import app.adsdk.AdListenerBase;
import app.adsdk.LoadError;

public class BannerAdListener extends AdListenerBase {
    public final BannerAdManager manager;
    public final BannerAdSlot slot;
    public final AdView adView;

    public BannerAdListener(BannerAdManager outerInstance, BannerAdSlot slot, AdView adView) {
        this.manager = outerInstance;
        this.slot = slot;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(LoadError loadAdError) {
        // The slot's own view takes precedence over the listener's view here, so only one of the
        // two receives the call.
        if (slot.adView != null) {
            slot.adView.a();
        } else {
            adView.a();
        }
        slot.setLoaded(false);
        slot.adView = null;

        d0_2.b("Admob_banner_view", manager.logTag + "_onAdFailedToLoad:   " + slot.adUnitId + "------" + loadAdError.message);
    }

    @Override
    public void onAdLoaded() {
        // A repeated load event for the view the slot already holds returns early, so the slot's
        // view is not detached from its parent or replaced by itself.
        if (slot.adView == adView) return;
        if (slot.adView != null) {
            ViewGroup parent = (ViewGroup) slot.adView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            slot.adView.a();
        }

        slot.adView = adView;
        slot.setLoaded(true);
        Date date = new Date();
        date.getTime();

        // Only one prepared slot stays active at a time: a different previous slot loses its view
        // and its loaded flag before this slot takes over.
        BannerAdSlot previous = manager.activeBanner;
        if (previous != null && previous != slot && previous.adView != null) {
            ViewGroup previousParent = (ViewGroup) previous.adView.getParent();
            if (previousParent != null) {
                previousParent.removeAllViews();
            }
            previous.adView.a();
            previous.adView = null;
            previous.setLoaded(false);
        }
        manager.activeBanner = slot;
        manager.loadedLiveData.setValue(true);

        d0_2.b("Admob_banner_view", manager.logTag + "_Loaded");
    }

    @Override
    public void onAdClicked() {
        d0_2.b("Admob_banner_view", manager.logTag + "_onAdClicked");
        slot.setLoaded(false);
        if (slot.adView != null) {
            ViewGroup parent = (ViewGroup) slot.adView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            slot.adView.a();
        }

        // Clicked state is published even when the slot had no view; the slot's own click
        // listener, if set, runs after it.
        manager.clickedLiveData.setValue(true);
        if (slot.clickListener != null) {
            slot.clickListener.onAdClicked();
        }
    }
}
