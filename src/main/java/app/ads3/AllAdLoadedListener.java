/*
 * Receives the ad loaded by one step of AdManager's list walk and makes its slot the manager's
 * fallbackAd.
 */
package app.ads3;


import com.google.android.gms.internal.mlkit_common.d0_2;

import java.util.Date;

public final class AllAdLoadedListener implements h4.a_2.c_2 {

    public final AdManager manager;
    public final NativeAdSlot slot;
    public final String adTag;

    public AllAdLoadedListener(AdManager manager, NativeAdSlot slot, String adTag) {
        this.manager = manager;
        this.slot = slot;
        this.adTag = adTag;
    }

    @Override
    public final void a(h4.a_2 nativeAd) {
        if (slot.nativeAd != null) {
            slot.nativeAd.a();
        }
        manager.loading = true;
        slot.nativeAd = nativeAd;
        slot.setLoaded(true);
        new Date().getTime();
        manager.fallbackAd = slot;
        app.appopen.AppOpenAdManager.getInstance().showAdLiveData.setValue(true);
        d0_2.b("Admob_Native_view", adTag + "_Loaded");
    }
}
