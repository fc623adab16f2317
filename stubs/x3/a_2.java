// Stand-in for the Google Mobile Ads AppOpenAd (obfuscated x3.a_2): shows nothing and reports dismissed.
package x3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    public final String adUnitId;
    public v3.h_2 callback;
    /** Set once shown: an ad is shown at most once. */
    public boolean shown;

    public a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setCallback(v3.h_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad over activity: nothing is drawn, so it is reported shown and then dismissed. */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            v3.h_2 cb = callback;
            if (cb == null) {
                return;
            }
            if (shown || activity == null) {
                cb.b(new v3.a_2(shown ? 1 : 4, shown ? "The ad has already been shown" : "No activity to show the ad in"));
                return;
            }
            shown = true;
            cb.c();
            cb.a();
        });
    }

    /** Told whether an app-open ad loaded. */
    public abstract static class a_3 {
        /** The ad did not load. */
        public void a(v3.i_2 error) {
        }

        /** The ad (an a_2) loaded. */
        public void b(Object ad) {
        }
    }
}
