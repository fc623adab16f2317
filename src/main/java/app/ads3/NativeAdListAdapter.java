/*
 * Supplies native ad views for list positions, one NativeAdSlot per position kept in the inherited
 * cache. getAdView either returns the view for a loaded slot, creating it once and caching it in
 * viewsByAd, or starts a load and returns null. ListAdLoadedListener then marks the slot loaded
 * and reports the position through adListener, so the caller can ask again. Every load uses the
 * static adUnitId and the one request built in the constructor.
 */
package app.ads3;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.AdConfigHelper;

import app.appopen.AdCache;

import c4.h1_2;

import com.google.android.gms.internal.ads.az;
import com.google.android.gms.internal.ads.bm;
import com.google.android.gms.internal.ads.em;
import com.google.android.gms.internal.ads.gm;
import com.google.android.gms.internal.ads.jl;
import com.google.android.gms.internal.ads.t10;
import com.google.android.gms.internal.ads.t20;
import com.google.android.gms.internal.ads.xm;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.ads.zo;
import com.google.android.gms.internal.ads.zzbiv;
import com.google.android.gms.internal.ads.zzblw;
import com.video.editor.effect.cut.libads.NativeMaskView;
import com.video.editor.effect.cut.libads.R;
import com.video.editor.effect.cut.libads.admob.TemplateView;

import java.util.Objects;

public class NativeAdListAdapter extends AdCache<NativeAdSlot> {

    /**
     * Built once with default builder settings and reused for every position's load.
     */
    public v3.e_2 adRequest;
    /**
     * Read when each load starts, not when a slot is created; the slots themselves carry a null
     * id.
     */
    public static String adUnitId = AdConfigHelper.nativeAllAdUnitId;

    public NativeAdListAdapter(Context context) {
        super(context);
        v3.e_2.a_2 requestBuilder = new v3.e_2.a_2();
        adRequest = new v3.e_2(requestBuilder);
    }


    @Override
    public View getAdView(final int position) {

        // A position without a slot gets an empty one, so each position keeps its own ad and load
        // state.
        NativeAdSlot slot = cache.get(position);
        if (slot == null) {
            slot = new NativeAdSlot(null, null);
            cache.append(position, slot);
        }

        // A loaded slot returns its view. A slot still loading, or any slot while active is false,
        // falls through to return null. An idle slot on an active adapter starts a load. A slot
        // whose load failed or whose ad was clicked is idle again, so the next call reloads it.
        if (!active || slot.loading || slot.loaded) {
            if (slot.loaded) {
                // Views are cached per slot, so asking again for a position reuses its
                // TemplateView instead of inflating a new one.
                View adView = viewsByAd.get(slot);
                if (adView == null) {
                    TemplateView adView2 = (TemplateView) LayoutInflater.from(context).inflate(R.layout.admob_list_native_ad_view, null, false);
                    adView2.setNativeAd(slot.nativeAd);
                    adView2.addView(new NativeMaskView(context), new FrameLayout.LayoutParams(-1, -1));
                    viewsByAd.put(slot, adView2);
                    return adView2;
                }
                return adView;
            }
        } else {
            final NativeAdSlot slot2 = slot;
            slot.setLoading(true);

            // Loads use the application context, while the inflation above uses the adapter's own
            // context.
            Context context = this.context.getApplicationContext();

            String adId = adUnitId;
            s4.j_2.i(context, "context cannot be null");
            em apiBroker = gm.f.b;
            az adapterCreator = new az();
            Objects.requireNonNull(apiBroker);
            xm loaderBuilder = (xm) new bm(apiBroker, context, adId, adapterCreator).d(context, false);

            ListAdLoadedListener adLoadedListener = new ListAdLoadedListener(this, slot2, position);
            try {
                loaderBuilder.h2(new t10(adLoadedListener));
            } catch (RemoteException e) {
                h1_2.j("Failed to add google native ad listener", e);
            }
            v3.p_2.a_2 videoOptionsBuilder = new v3.p_2.a_2();
            videoOptionsBuilder.a = true;
            v3.p_2 videoOptions = new v3.p_2(videoOptionsBuilder);
            try {
                // Native options are built from explicit constructor arguments here and wrap the
                // same video options that AdManager uses.
                loaderBuilder.R0(new zzblw(4, false, -1, false, 1, new zzbiv(videoOptions), false, 0));
            } catch (RemoteException e2) {
                h1_2.j("Failed to specify native ad options", e2);
            }

            v3.b_2 adListener = new v3.b_2() {
               @Override
                public void e(v3.i_2 errorCode) {
                    if (slot2.nativeAd != null) {
                        slot2.nativeAd.a();
                    }
                   slot2.setLoaded(false);
                   slot2.nativeAd = null;
                }

               @Override
                public void m() {
                   slot2.setLoaded(false);
                    View image = viewsByAd.put(slot2, null);
                    if (image != null) {
                        if (image.getParent() != null) {
                            ViewGroup viewGroup = (ViewGroup) image.getParent();
                            viewGroup.removeAllViews();
                        }
                    }
                   if (slot2.nativeAd != null) {
                       slot2.nativeAd.a();
                       slot2.nativeAd = null;
                    }
                   AdCache.Listener listener = NativeAdListAdapter.this.adListener;
                    if (listener != null) {
                        Objects.requireNonNull(listener);
                    }
                }

                @Override
                public void g() {
                }
           };

            try {
                loaderBuilder.k2(new jl(adListener));
            } catch (RemoteException e3) {
                h1_2.j("Failed to set AdListener.", e3);
            }

            v3.d_2 adLoader = null;
            try {
                adLoader = new v3.d_2(context, loaderBuilder.e(), t20.s);
            } catch (RemoteException e4) {
                h1_2.g("Failed to build AdLoader.", e4);
                zo builder = new zo();
                adLoader = new v3.d_2(context, new yo(builder), t20.s);
            }

            // Sends the request; the method then returns null, because the view can only be built
            // once the ad has loaded.
            adLoader.a(adRequest);
        }
        return null;
    }
}
