/*
 * Receives the outcome of an interstitial load and reports it to the mediation listener along with
 * the adapter; on success it also wires up display events.
 */
package admob;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.a00;

import app.tasks.InterstitialAd;
import app.tasks.ResultTaskBase;
import mediation.MediationInterstitialListener;
import app.adsdk.LoadError;

public final class InterstitialLoadForwarder extends ResultTaskBase {

    public final AbstractAdViewAdapter adapter;

    public final MediationInterstitialListener listener;

    public InterstitialLoadForwarder(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onFailed(LoadError error) {
        ((a00) this.listener).h(this.adapter, error);
    }

    @Override
    public final void onLoaded(Object obj) {
        // The result arrives untyped, and anything other than an InterstitialAd throws
        // ClassCastException here.
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        AbstractAdViewAdapter adapter = this.adapter;
        // The ad is stored and its callback attached before o is called, so the adapter already
        // holds the ad when the listener hears of the load.
        adapter.mInterstitialAd = interstitialAd;
        interstitialAd.setFullScreenCallback(new FullScreenEventForwarder(adapter, this.listener));
        ((a00) this.listener).o(this.adapter);
    }
}
