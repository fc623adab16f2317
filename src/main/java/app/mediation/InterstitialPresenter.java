/*
 * Pairs two untyped values that each callback casts for itself: b treats them as an m61 and a v41
 * and shows an interstitial, while d treats them as a String and a kv and hands them to an ob0
 * target. In b, the m61's t value is compared with a threshold read through hm.d.c for vp.q0.
 * Below it, the lj1's a.a() is called; otherwise a.j3 receives the Context wrapped in d5.b_2. A
 * failure in either branch is wrapped in zzezb, logged, and rethrown as zzdka. h ignores any
 * error.
 */
package app.mediation;

import android.content.Context;

import common.AdLog;

import com.google.android.gms.internal.ads.hm;
import com.google.android.gms.internal.ads.kt1;
import com.google.android.gms.internal.ads.kv;
import com.google.android.gms.internal.ads.lj1;
import com.google.android.gms.internal.ads.lr0;
import com.google.android.gms.internal.ads.m61;
import com.google.android.gms.internal.ads.ob0;
import com.google.android.gms.internal.ads.qp;
import com.google.android.gms.internal.ads.um0;
import com.google.android.gms.internal.ads.v41;
import com.google.android.gms.internal.ads.vp;
import com.google.android.gms.internal.ads.zzdka;
import com.google.android.gms.internal.ads.zzezb;

import java.util.Objects;

public final class InterstitialPresenter implements AdCallback, kt1, lr0 {
    public final Object adUnitId;
    public final Object loader;

    public InterstitialPresenter(Object adUnitId, Object loader) {
        this.adUnitId = adUnitId;
        this.loader = loader;
    }

    @Override
    public void b(boolean fastButDirty, Context context, um0 listener)
            throws zzdka {
        m61 interstitialAd = (m61) adUnitId;
        v41 interstitialAdLoader = (v41) loader;
        Objects.requireNonNull(interstitialAd);
        try {
            ((lj1) interstitialAdLoader.b).b(fastButDirty);
            qp<Integer> threshold = vp.q0;
            if (interstitialAd.c.t < hm.d.c.a(threshold).intValue()) {
                lj1 inters = (lj1) interstitialAdLoader.b;
                Objects.requireNonNull(inters);
                try {
                    inters.a.a();
                } catch (Throwable th) {
                    throw new zzezb(th);
                }
            } else {
                lj1 inters = (lj1) interstitialAdLoader.b;
                Objects.requireNonNull(inters);
                try {
                    inters.a.j3(new d5.b_2<>(context));
                } catch (Throwable th) {
                    throw new zzezb(th);
                }
            }
        } catch (zzezb zzb) {
            AdLog.log("Cannot show interstitial.");
            // Only the cause is kept, so the zzezb wrapper does not show in the thrown zzdka.
            throw new zzdka(zzb.getCause());
        }
    }

    @Override
    public void d(Object target) {
        ((ob0) target).U((String) adUnitId, (kv) loader);
    }

    @Override
    public void h(Throwable th) {
    }
}
