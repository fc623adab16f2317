// Stand-in for the Google Mobile Ads AdLoadCallback (renamed app.callbacks.LoadCallback).
package app.callbacks;

import app.adsdk.LoadError;

/** Told once whether an ad of type T loaded. */
public abstract class LoadCallback<T> {

    /** The ad did not load. */
    public void onFailed(LoadError error) {
    }

    /** The ad loaded; ad is the T that was asked for. */
    public void onLoaded(Object ad) {
    }
}
