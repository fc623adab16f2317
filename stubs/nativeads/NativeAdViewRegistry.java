// Stands in for Google Mobile Ads' native ad view holder registry (not served; renamed nativeads.*).
package nativeads;

import android.view.View;

import java.util.WeakHashMap;

/** The native ad view holder of a view. */
public class NativeAdViewRegistry {
    /** Holder of each view that shows a native ad; a view gone from the app drops out. */
    public static final WeakHashMap<View, NativeAdViewRegistry> registeredViews = new WeakHashMap<>();
}
