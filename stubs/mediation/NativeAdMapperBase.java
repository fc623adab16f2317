// Stands in for Google Mobile Ads' UnifiedNativeAdMapper base (not served; renamed mediation.NativeAdMapperBase).
package mediation;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;
import java.util.Map;

/** A mediated native ad's assets as the SDK shows them. */
public abstract class NativeAdMapperBase {
    public String headline;
    public List<Drawable> images;
    public String body;
    public Drawable icon;
    public String callToAction;
    public String advertiser;
    public Double starRating;
    public String store;
    public String price;
    public Object mediaContent;
    /** Whether the mapper records impressions itself. */
    public boolean overrideImpressionRecording;
    /** Whether the mapper handles clicks itself. */
    public boolean overrideClickHandling;
    public Object videoController;

    /** Called when view shows the ad, with its asset views by asset name; does nothing here. */
    public void trackViews(View view, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
    }
}
