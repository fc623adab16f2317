/*
 * Turns both a failed show and a dismissal of the full-screen ad into the caller's onAdClosed, so
 * the caller sees one close event either way; a null callback is skipped.
 */
package app.ads3;

import app.adsdk.AdListenerBase;
import app.adsdk.FullScreenCallback;
import app.adsdk.ShowError;

public class InterstitialCallbackAdapter extends FullScreenCallback {
    public final AdListenerBase callback;

    public InterstitialCallbackAdapter(InterstitialAdManager outer, AdListenerBase callback) {
        this.callback = callback;
    }

    @Override
    public void onShowFailed(ShowError error) {
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    @Override
    public void onDismissed() {
        if (callback != null) {
            callback.onAdClosed();
        }
    }
}
