package com.video.editor.effect.cut.lib.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.video.editor.effect.cut.utils.base.BgResource;

/**
 * Edit panel of a text sticker, added over the show-text view by MvInstaTextView3 while a text is
 * being written.
 */
public class MvEditTextView3 extends FrameLayout {
    public MvInstaTextView3 instaTextView;
    /** Background image picked for the text, null for none. */
    public BgResource selectedBackground;

    public MvEditTextView3(Context context) {
        super(context);
    }

    public MvEditTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInstaTextView(MvInstaTextView3 instaTextView) {
        this.instaTextView = instaTextView;
    }

    public void setBgRes(BgResource bgResource) {
        selectedBackground = bgResource;
    }
}
