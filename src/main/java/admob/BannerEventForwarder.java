/*
 * Relays banner ad lifecycle callbacks to a mediation banner listener, each passing the stored
 * adapter so the listener knows which adapter raised the event. Each callback casts the listener
 * to a00, so a listener of any other class fails with ClassCastException at its first event. App
 * events take their own path: a main-thread check, then a remote call whose failure is only
 * logged.
 */
package admob;

import android.os.RemoteException;

import common.AdLog;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.a00;
import com.google.android.gms.internal.ads.el;
import com.google.android.gms.internal.ads.jz;

import mediation.MediationBannerListener;
import preconditions.ThreadCheck;
import app.adsdk.AdListenerBase;
import app.adsdk.LoadError;
import appevents.AppEventListener;

import java.util.Objects;

public final class BannerEventForwarder extends AdListenerBase implements AppEventListener, el {
    public final AbstractAdViewAdapter adapter;
    public final MediationBannerListener listener;

    public BannerEventForwarder(AbstractAdViewAdapter adapter, MediationBannerListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onAdClosed() {
        ((a00) this.listener).d(this.adapter);
    }

    @Override
    public final void onAdFailedToLoad(LoadError error) {
        ((a00) this.listener).f(this.adapter, error);
    }

    @Override
    public final void onAdLoaded() {
        ((a00) this.listener).n(this.adapter);
    }

    @Override
    public final void onAdOpened() {
        ((a00) this.listener).q(this.adapter);
    }

    @Override
    public final void m() {
        ((a00) this.listener).a(this.adapter);
    }

    @Override
    public final void onAppEvent(String name, String info) {
        // The cast succeeds on null, so requireNonNull is what rejects a null listener, and it
        // does so before the thread check.
        a00 listenerImpl = (a00) this.listener;
        Objects.requireNonNull(listenerImpl);
        ThreadCheck.checkMainThread("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAppEvent.");
        // A RemoteException is logged as a warning and swallowed, so the event is lost but the
        // caller never sees an error.
        try {
            listenerImpl.a.U2(name, info);
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
    }
}
