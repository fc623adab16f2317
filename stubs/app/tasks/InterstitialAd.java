// Stand-in for the Google Mobile Ads InterstitialAd (renamed app.tasks.InterstitialAd): loads with no network, shows nothing.
package app.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.adsdk.FullScreenCallback;
import app.adsdk.LoadError;
import app.adsdk.LoadRequest;
import app.callbacks.LoadCallback;

/** A full-screen ad for one ad unit. */
public class InterstitialAd {
    public final String adUnitId;
    public FullScreenCallback callback;
    /** Set once shown: an ad is shown at most once. */
    public boolean shown;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads an ad for adUnitId and tells callback on the main thread. An empty unit id is an
     * invalid request.
     */
    public static void load(Context context, String adUnitId, LoadRequest request, LoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null || TextUtils.isEmpty(adUnitId) || request == null) {
                callback.onFailed(new LoadError(1, "Invalid request"));
            } else {
                callback.onLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    public void setFullScreenCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad over activity: nothing is drawn, so it is reported shown and then dismissed. */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenCallback cb = callback;
            if (cb == null) {
                return;
            }
            if (shown || activity == null || activity.isFinishing()) {
                cb.onShowFailed(new app.adsdk.ShowError(shown ? 1 : 4, shown ? "The ad has already been shown" : "No activity to show the ad in"));
                return;
            }
            shown = true;
            cb.onShown();
            cb.onDismissed();
        });
    }
}
