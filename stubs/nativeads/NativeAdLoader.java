// Stands in for Google Mobile Ads' native custom template ad listeners (not served; renamed nativeads.NativeAdLoader).
package nativeads;

/** Holds the listeners a native ad loader takes. */
public interface NativeAdLoader {

    /** Hears a click on a custom template ad. */
    interface NativeAdClickListener {
    }

    /** Hears that a custom template ad loaded. */
    interface NativeAdLoadListener {
    }
}
