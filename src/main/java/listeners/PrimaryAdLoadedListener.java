package listeners;

import app.ads3.AdManager;
import app.ads3.NativeAdSlot;

import com.google.android.gms.internal.mlkit_common.d0_2;

/**
 * Load callback of the single-unit native ad. On success this slot becomes primaryAd, which
 * showAd tries first.
 */
public final class PrimaryAdLoadedListener implements h4.a_2.c_2 {

    public final AdManager manager;
    public final NativeAdSlot slot;

    public PrimaryAdLoadedListener(AdManager manager, NativeAdSlot slot) {
        this.manager = manager;
        this.slot = slot;
    }

    @Override
    public final void a(h4.a_2 nativeAd) {
        if (slot.nativeAd != null) {
            slot.nativeAd.a();
        }
        slot.nativeAd = nativeAd;
        slot.setLoaded(true);
        manager.primaryAd = slot;
        app.appopen.AppOpenAdManager.getInstance().showAdLiveData.setValue(true);
        d0_2.b("Admob_Native_view", "ad_all_Loaded");
    }
}
