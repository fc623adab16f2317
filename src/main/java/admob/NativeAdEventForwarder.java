/*
 * Relays native ad callbacks to a mediation native listener, cast to a00, passing the stored
 * adapter with each event. Closing is handled apart from the rest: it must run on the main thread
 * and reaches the listener through a remote call whose failure is logged, not thrown. onAdLoaded
 * is left empty, so that callback sends nothing to the listener.
 */
package admob;

import android.os.RemoteException;

import common.AdLog;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.a00;
import com.google.android.gms.internal.ads.jz;

import mediation.MediationNativeListener;
import preconditions.ThreadCheck;
import app.adsdk.AdListenerBase;
import app.adsdk.LoadError;
import nativeads.NativeAdAssets;
import nativeads.NativeAdLoader;

import java.util.Objects;

public final class NativeAdEventForwarder extends AdListenerBase implements NativeAdAssets.NativeAdListener, NativeAdLoader.NativeAdClickListener, NativeAdLoader.NativeAdLoadListener {
    public final AbstractAdViewAdapter adapter;
    public final MediationNativeListener listener;

    public NativeAdEventForwarder(AbstractAdViewAdapter adapter, MediationNativeListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onAdClosed() {
        // Casting null succeeds, so requireNonNull is what rejects a null listener, and it runs
        // before the thread check.
        a00 listenerImpl = (a00) this.listener;
        Objects.requireNonNull(listenerImpl);
        ThreadCheck.checkMainThread("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdClosed.");
        try {
            // Unlike the other callbacks, this one passes no adapter, and a RemoteException is
            // swallowed after the warning.
            listenerImpl.a.zzf();
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadError error) {
        ((a00) this.listener).i(this.adapter, error);
    }

    @Override
    public final void onAdImpression() {
        ((a00) this.listener).j(this.adapter);
    }

    @Override
    public final void onAdOpened() {
        ((a00) this.listener).s(this.adapter);
    }

    @Override
    public final void m() {
        ((a00) this.listener).c(this.adapter);
    }

    @Override
    public final void onAdLoaded() {
    }
}
