/*
 * Passes full-screen interstitial dismiss and show events to the mediation interstitial listener,
 * cast to a00, together with the adapter that owns the ad.
 */
package admob;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.a00;

import mediation.MediationInterstitialListener;
import app.adsdk.FullScreenCallback;

public final class FullScreenEventForwarder extends FullScreenCallback {

    public final AbstractAdViewAdapter adapter;
    /**
     * The load forwarder that creates this object hands over its own listener, so load and display
     * events reach the same receiver.
     */
    public final MediationInterstitialListener listener;

    public FullScreenEventForwarder(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onDismissed() {
        ((a00) this.listener).e(this.adapter);
    }

    @Override
    public final void onShown() {
        ((a00) this.listener).r(this.adapter);
    }
}
