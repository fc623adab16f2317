// Stand-in for the Google Mobile Ads AdListener (renamed app.adsdk.AdListenerBase in this tree).
package app.adsdk;

/** Receives the events of an ad; every method does nothing unless overridden. */
public abstract class AdListenerBase {

    /** The ad was closed and the user is back in the app. */
    public void onAdClosed() {
    }

    /** The ad could not be loaded. */
    public void onAdFailedToLoad(LoadError error) {
    }

    /** The ad was loaded. */
    public void onAdLoaded() {
    }

    /** The ad was clicked. */
    public void onAdClicked() {
    }

    /** The SDK's click hook: reports the click to onAdClicked. */
    public void m() {
        onAdClicked();
    }

    /** The ad opened over the app. */
    public void onAdOpened() {
    }

    /** The ad made an impression. */
    public void onAdImpression() {
    }
}
