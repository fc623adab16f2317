package com.video.editor.effect.cut.libads.admob;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame of a native ad, inflated from the native ad layouts, holding the ad it shows.
 */
public class TemplateView extends FrameLayout {
    /** The ad shown, or null. */
    public h4.a_2 nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows nativeAd in this view. */
    public void setNativeAd(h4.a_2 nativeAd) {
        this.nativeAd = nativeAd;
    }
}
