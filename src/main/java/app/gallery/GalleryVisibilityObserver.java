/*
 * Observer that shows the gallery banner when AdConfig allows it and the banner container is still
 * empty.
 */
package app.gallery;

import androidx.lifecycle.Observer;

import app.ads3.AdConfig;
import app.ads3.BannerAdManager;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryActivity;

import java.util.Objects;

public final class GalleryVisibilityObserver implements Observer {

    public final GalleryActivity activity;

    public GalleryVisibilityObserver(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        GalleryActivity galleryActivity = this.activity;
        Boolean bool = (Boolean) obj;
        int i = GalleryActivity.DEFAULT_INDEX;
        Objects.requireNonNull(galleryActivity);
        // The short-circuit order matters: a banner is attempted only when gallery_ba_as is
        // enabled and the container has no children. bannerShown records the result, and if
        // showing fails, a GalleryAdObserver bound to the activity's lifecycle waits for the next
        // banner load.
        if (AdConfig.shouldShow("gallery_ba_as") && galleryActivity.bannerContainer.getChildCount() == 0 && !(galleryActivity.bannerShown = BannerAdManager.getInstance().show(galleryActivity.bannerContainer, "gallery"))) {
            BannerAdManager.getInstance().loadedLiveData.observe(galleryActivity, new GalleryAdObserver(galleryActivity));
        }
    }
}
