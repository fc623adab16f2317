/*
 * Copies the native ad's assets (headline, images, body, icon, call to action, advertiser, rating,
 * store, price, media content, video controller) into the fields inherited from NativeAdMapperBase
 * at construction.
 */
package admob;

import android.view.View;

import com.google.android.gms.ads.formats.zzg;

import mediation.NativeAdMapperBase;
import nativeads.NativeAdAssets;
import nativeads.NativeAdViewRegistry;

import java.util.Map;

public final class UnifiedNativeAdMapper extends NativeAdMapperBase {

    public UnifiedNativeAdMapper(NativeAdAssets nativeAd) {
        headline = nativeAd.getHeadline();
        images = nativeAd.getImages();
        body = nativeAd.getBody();
        icon = nativeAd.getIcon();
        callToAction = nativeAd.getCallToAction();
        advertiser = nativeAd.getAdvertiser();
        starRating = nativeAd.getStarRating();
        store = nativeAd.getStore();
        price = nativeAd.getPrice();
        mediaContent = nativeAd.getMediaContent();
        // Both override flags are set to true unconditionally, whatever the source ad reports.
        overrideImpressionRecording = true;
        overrideClickHandling = true;
        videoController = nativeAd.getVideoController();
    }

    @Override
    public final void trackViews(View view, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
        // Both registration paths end in a NullPointerException
        if (view instanceof zzg) {
            zzg viewHolder = (zzg) view;
            throw null;
        }
        // A view that is neither a zzg nor present in the registry leaves the method without doing
        // anything.
        NativeAdViewRegistry localNativeAdViewRegistry = NativeAdViewRegistry.registeredViews.get(view);
        if (localNativeAdViewRegistry != null) {
            throw null;
        }
    }
}
