/*
 * Shows the gallery banner when the "gallery_ba_as" setting allows it and the container is still
 * empty. If nothing can be shown yet, a GalleryLoadObserver tied to the activity's lifecycle waits
 * for the banner manager's next load.
 */
package app.editor;

import androidx.lifecycle.Observer;

import com.video.editor.effect.cut.VideoMainActivity;

import app.ads3.AdConfig;
import app.ads3.BannerAdManager;

import java.util.Objects;

public final class GalleryObserver implements Observer<Boolean> {
    public final VideoMainActivity activity;

    public GalleryObserver(VideoMainActivity $activity) {
        this.activity = $activity;
    }

    @Override
    public final void onChanged(Boolean aBoolean) {
        int DEFAULT_VALUE = activity.BASE_INDEX;
        Objects.requireNonNull(activity);
        // The empty-container check keeps a second banner from being added when this observer
        // fires again.
        if (AdConfig.shouldShow("gallery_ba_as") && activity.bannerContainer.getChildCount() == 0) {
            activity.bannerShown = BannerAdManager.getInstance().show(activity.bannerContainer, "video_main");
            if (!activity.bannerShown) {
                BannerAdManager.getInstance().loadedLiveData.observe(activity, new GalleryLoadObserver(activity));
            }
        }
    }
}
