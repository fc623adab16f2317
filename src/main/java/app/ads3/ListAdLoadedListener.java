/*
 * Success callback for one list position's native ad: it stores the ad in the slot and tells the
 * adapter's listener which position is ready.
 */
package app.ads3;

import app.appopen.AdCache;

import com.video.editor.effect.cut.effectnew.ui.EffectListAdapter;

import java.util.Date;

public final class ListAdLoadedListener implements h4.a_2.c_2 {
    public final NativeAdListAdapter adapter;
    public final int position;
    public final NativeAdSlot slot;

    public ListAdLoadedListener(NativeAdListAdapter adapter, NativeAdSlot slot, int position) {
        this.adapter = adapter;
        this.slot = slot;
        this.position = position;
    }

    @Override
    public final void a(h4.a_2 nativeAd) {
        int i = position;
        if (slot.nativeAd != null) {
            slot.nativeAd.a();
        }
        h4.a_2 loadedAd = nativeAd;
        slot.nativeAd = loadedAd;
        slot.setLoaded(true);
        new Date().getTime();
        AdCache.Listener listener = adapter.adListener;
        if (listener != null) {
            listener.onAdLoaded(i);
        }
    }
}
