/*
 * Failure and click callbacks for the ad that AdManager.preloadAd requests; they change the slot
 * and its view but no AdManager field.
 */
package app.ads3;

import android.view.ViewGroup;
import android.view.ViewParent;


import com.google.android.gms.internal.mlkit_common.d0_2;

public class AllAdListener extends v3.b_2 {

    public final AdManager manager;
    public final NativeAdSlot slot;

    public AllAdListener(AdManager manager, NativeAdSlot slot) {
        this.manager = manager;
        this.slot = slot;
    }


    /**
     * Calls a() on any ad already held, then leaves the slot empty with both flags false, which
     * lets preloadAd pass its in-flight check again.
     */
    @Override
    public void e(v3.i_2 errorCode) {
        if (slot.nativeAd != null) {
            slot.nativeAd.a();
        }
        slot.setLoaded(false);
        slot.nativeAd = null;
        d0_2.b("Admob_Native_view", "ad_all" +  "_onAdFailedToLoad:   " + slot.adUnitId + "------" + errorCode.b);
    }

    @Override
    public void m() {
        d0_2.b("Admob_Native_view", "ad_all" + "_onAdClicked");
        slot.setLoaded(false);
        if (slot.view != null) {
            ViewParent p = slot.view.getParent();
            if (p != null) {
                ViewGroup viewGroup = (ViewGroup) p;
                viewGroup.removeAllViews();
            }
        }
        app.appopen.AppOpenAdManager.getInstance().loadingLiveData.setValue(true);
        if (slot.clickListener != null) {
            slot.clickListener.onAdClicked();
        }
    }

    @Override
    public void g() {
    }
}
