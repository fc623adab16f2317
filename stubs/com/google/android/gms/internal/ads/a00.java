// Stands in for Google Mobile Ads' obfuscated a00 (not served): the mediation listener that relays an
// adapter's events to the SDK; ML Kit's segmentation also uses it as a log event under construction.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import app.adsdk.LoadError;
import common.AdLog;
import mediation.MediationBannerListener;
import mediation.MediationInterstitialListener;
import mediation.MediationNativeListener;

/**
 * Hears a mediation adapter's banner, interstitial and native events and relays them to the remote
 * listener a: closings reach it through zzf, every event is logged.
 */
public class a00 implements MediationBannerListener, MediationInterstitialListener, MediationNativeListener {
    /** The remote listener the events go to. */
    public jz a;
    /** As a log event: its image record. */
    public Object c;

    /** Banner clicked. */
    public void a(AbstractAdViewAdapter adapter) {
        AdLog.debug("Adapter called onAdClicked.");
    }

    /** Native ad clicked. */
    public void c(AbstractAdViewAdapter adapter) {
        AdLog.debug("Adapter called onAdClicked.");
    }

    /** Banner closed. */
    public void d(AbstractAdViewAdapter adapter) {
        closed();
    }

    /** Interstitial closed. */
    public void e(AbstractAdViewAdapter adapter) {
        closed();
    }

    /** Banner failed to load. */
    public void f(AbstractAdViewAdapter adapter, LoadError error) {
        AdLog.debug("Adapter called onAdFailedToLoad with error " + error.code + ".");
    }

    /** Interstitial failed to load. */
    public void h(AbstractAdViewAdapter adapter, LoadError error) {
        AdLog.debug("Adapter called onAdFailedToLoad with error " + error.code + ".");
    }

    /** Native ad failed to load. */
    public void i(AbstractAdViewAdapter adapter, LoadError error) {
        AdLog.debug("Adapter called onAdFailedToLoad with error " + error.code + ".");
    }

    /** Native ad made an impression. */
    public void j(AbstractAdViewAdapter adapter) {
        AdLog.debug("Adapter called onAdImpression.");
    }

    /** Banner loaded. */
    public void n(AbstractAdViewAdapter adapter) {
        AdLog.debug("Adapter called onAdLoaded.");
    }

    /** Interstitial loaded. */
    public void o(AbstractAdViewAdapter adapter) {
        AdLog.debug("Adapter called onAdLoaded.");
    }

    /** Banner opened. */
    public void q(AbstractAdViewAdapter adapter) {
        AdLog.debug("Adapter called onAdOpened.");
    }

    /** Interstitial opened. */
    public void r(AbstractAdViewAdapter adapter) {
        AdLog.debug("Adapter called onAdOpened.");
    }

    /** Native ad opened. */
    public void s(AbstractAdViewAdapter adapter) {
        AdLog.debug("Adapter called onAdOpened.");
    }

    /** Tells the remote listener the ad closed; a failed remote call is logged. */
    void closed() {
        AdLog.debug("Adapter called onAdClosed.");
        if (a == null) {
            return;
        }
        try {
            a.zzf();
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
    }
}
