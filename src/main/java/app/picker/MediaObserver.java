package app.picker;

import androidx.lifecycle.Observer;

import app.ads3.AdConfig;
import app.ads3.BannerAdManager;

import com.video.editor.effect.cut.picker.MediaPickerActivity;

/**
 * Shows the picker's banner when the banner state changes, once, while the flag allows it.
 */
public class MediaObserver implements Observer<Boolean> {
    public final MediaPickerActivity activity;

    public MediaObserver(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean clicked) {
        if (AdConfig.shouldShow("gallery_ba_as") && activity.bannerContainer != null
                && activity.bannerContainer.getChildCount() == 0) {
            BannerAdManager.getInstance().show(activity.bannerContainer, "media_picker");
        }
    }
}
