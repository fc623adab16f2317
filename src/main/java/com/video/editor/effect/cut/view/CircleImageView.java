/*
 * Rebuilds a circular clip path on each draw, so the circle follows size changes, and lets the
 * image draw inside it.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image clipped to the largest circle that fits the view.
 */
public class CircleImageView extends AppCompatImageView {
    public final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side, so a 200x120 view gets a 60 px circle centred at
        // (100, 60).
        clip.addCircle(getWidth() / 2.0f, getHeight() / 2.0f, Math.min(getWidth(), getHeight()) / 2.0f, Path.Direction.CW);
        // Saving and restoring keeps the clip from reaching whatever is drawn after onDraw.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
