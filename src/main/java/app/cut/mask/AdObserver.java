package app.cut.mask;

import androidx.lifecycle.Observer;

import app.ads3.AdConfig;
import app.ads3.AdManager;
import app.appopen.AppOpenAdManager;

import com.video.editor.effect.cut.effectnew.ui.EffectShareActivity;

/**
 * Shows the share ad in the share screen when the config allows it.
 */
public final class AdObserver implements Observer {

    public final EffectShareActivity activity;

    private boolean readyObserverAdded;

    public AdObserver(EffectShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        EffectShareActivity activity1 = this.activity;
        int unset = EffectShareActivity.UNSET;
        // The empty-container check stops repeated signals from adding a second ad.
        if (AdConfig.shouldShow("share_na_as") &&
            activity1.adContainer.getChildCount() == 0) {
            activity1.isSharing = AdManager.getInstance().showAd(activity1.adContainer, "share", true);
            // ad could not be shown yet: wait for the next signal and retry
            if (!activity1.isSharing && !readyObserverAdded) {
                readyObserverAdded = true;
                // One retry observer, owned by the activity, is registered. LiveData removes it
                // when the activity is destroyed.
                AppOpenAdManager.getInstance().showAdLiveData.observe(activity1, new EffectShareObserver(activity1));
            }
        }
    }
}
