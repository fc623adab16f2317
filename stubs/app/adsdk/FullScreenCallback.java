// Stand-in for the Google Mobile Ads FullScreenContentCallback (renamed app.adsdk.FullScreenCallback).
package app.adsdk;

/** Events of a full-screen ad while it is shown; every method does nothing unless overridden. */
public abstract class FullScreenCallback {

    /** The ad could not be shown. */
    public void onShowFailed(ShowError error) {
    }

    /** The ad is on screen. */
    public void onShown() {
    }

    /** The ad was dismissed. */
    public void onDismissed() {
    }
}
