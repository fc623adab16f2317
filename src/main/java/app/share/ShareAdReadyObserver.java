/*
 * Runs each time the app-open ad live data changes and tries to show the "share" ad in the
 * activity's bottom container.
 */
package app.share;

import androidx.lifecycle.Observer;

import app.ads3.AdManager;
import app.appopen.AppOpenAdManager;
import com.video.editor.effect.cut.save.ShareActivity;

public class ShareAdReadyObserver implements Observer {

    public final ShareActivity activity;

    public ShareAdReadyObserver(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        Boolean bool = (Boolean) o;
        boolean adShown = AdManager.getInstance().showAd(activity.bottomAdContainer, "share", false);
        // saveCompleted is overwritten with each attempt's result, so a failed attempt clears it.
        activity.saveCompleted = adShown;
        if (adShown) {
            // Once an ad is shown, this observer unregisters, so later changes do not show the ad
            // again.
            AppOpenAdManager.getInstance().showAdLiveData.removeObserver(this);
        }
    }
}
