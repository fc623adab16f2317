/*
 * On each load change, shows the "share" ad in the bottom container when the share_na_as config
 * allows it and the container is still empty. If showing fails, it registers a
 * ShareAdReadyObserver once on the app-open ad live data, which retries later.
 */
package app.share;

import androidx.lifecycle.Observer;

import app.ads3.AdConfig;
import app.ads3.AdManager;
import app.appopen.AppOpenAdManager;
import com.video.editor.effect.cut.save.ShareActivity;

import java.util.Objects;

public final class ShareLoadObserver implements Observer {

    public final ShareActivity activity;

    /**
     * Keeps repeated load changes from stacking more than one retry observer on the live data.
     */
    private boolean readyObserverAdded;

    @Override
    public final void onChanged(Object o) {
        ShareActivity shareActivity = activity;
        Boolean bool = (Boolean) o;
        int index = ShareActivity.DEFAULT_INDEX;
        Objects.requireNonNull(shareActivity);
        // An empty container check keeps a second ad from being added over one already shown.
        if (AdConfig.shouldShow("share_na_as") && shareActivity.bottomAdContainer.getChildCount() == 0) {
            boolean adShown = AdManager.getInstance().showAd(shareActivity.bottomAdContainer, "share", true);
            shareActivity.saveCompleted = adShown;
            if (!adShown && !readyObserverAdded) {
                readyObserverAdded = true;
                AppOpenAdManager.getInstance().showAdLiveData.observe(shareActivity, new ShareAdReadyObserver(shareActivity));
            }
        }

    }

    public ShareLoadObserver(ShareActivity activity) {
        this.activity = activity;
    }
}
