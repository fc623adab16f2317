/*
 * Observer on the banner manager's loaded live data that tries again to show the gallery banner on
 * each change and stores the outcome on the activity.
 */
package app.gallery;

import androidx.lifecycle.Observer;

import app.ads3.BannerAdManager;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryActivity;

public class GalleryAdObserver implements Observer {

    public final GalleryActivity activity;

    public GalleryAdObserver(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        Boolean isSuc = (Boolean) o;

        activity.bannerShown = BannerAdManager.getInstance().showBanner(activity.bannerContainer, "gallery", false);
        // Detaches itself once a banner is shown, so later load events do nothing; after a failed
        // attempt it stays registered for the next change.
        if (activity.bannerShown) {
            BannerAdManager.getInstance().loadedLiveData.removeObserver(this);
        }
    }
}
