// Stands in for Google Mobile Ads' UnifiedNativeAd (not served; renamed nativeads.NativeAdAssets).
package nativeads;

import android.graphics.drawable.Drawable;

import java.util.List;

/** The assets of a loaded native ad. */
public interface NativeAdAssets {
    String getHeadline();

    List<Drawable> getImages();

    String getBody();

    Drawable getIcon();

    String getCallToAction();

    String getAdvertiser();

    Double getStarRating();

    String getStore();

    String getPrice();

    /** The ad's main media (image or video). */
    Object getMediaContent();

    /** Controls the ad's video, if it has one. */
    Object getVideoController();

    /** Hears that a native ad loaded. */
    interface NativeAdListener {
    }
}
