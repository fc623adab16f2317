/*
 * setProgress stores a fraction and asks for a redraw. onDraw works out the stroke and the ring
 * bounds from the current size each time, so the ring scales with the view.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Ring that fills clockwise from the top with a download's progress.
 */
public class CircularProgressView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    /** Progress from 0 to 1. */
    public float progress;

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    /** Sets the filled part, 0 to 1, and redraws. */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, so a 100 px view gets a 10 px stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // Insetting by a whole stroke keeps the stroke's outer half inside the view.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // An angle of -90 starts at the top, and the sweep is 360 times progress, so 0.25 fills a
        // quarter clockwise.
        canvas.drawArc(bounds, -90f, 360f * progress, false, paint);
    }
}
