/*
 * Retries the gallery banner each time the banner manager's loaded state changes, and stops
 * observing once a banner is actually shown.
 */
package app.editor;

import androidx.lifecycle.Observer;

import com.video.editor.effect.cut.VideoMainActivity;

import app.ads3.BannerAdManager;

public class GalleryLoadObserver implements Observer<Boolean> {
    public final VideoMainActivity activity;

    public GalleryLoadObserver(VideoMainActivity $activity) {
        this.activity = $activity;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        // The result is stored on the activity; while it is false the observer stays registered
        // and tries again on the next change.
        activity.bannerShown = BannerAdManager.getInstance().showBanner(activity.bannerContainer, "video_main", false);
        if (activity.bannerShown) {
            BannerAdManager.getInstance().loadedLiveData.removeObserver(this);
        }
    }
}
