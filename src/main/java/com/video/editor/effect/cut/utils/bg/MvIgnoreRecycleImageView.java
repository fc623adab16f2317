package com.video.editor.effect.cut.utils.bg;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that skips a frame instead of failing when its bitmap was recycled meanwhile.
 */
public class MvIgnoreRecycleImageView extends AppCompatImageView {
    public MvIgnoreRecycleImageView(Context context) {
        super(context);
    }

    public MvIgnoreRecycleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // "Canvas: trying to use a recycled bitmap": nothing to draw this time
        }
    }
}
