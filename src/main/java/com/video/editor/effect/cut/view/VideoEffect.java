/*
 * Draws each timeline item as a horizontal line of effect colour, starting at the item's left
 * edge. The line length is proportional to the item's duration. drawItem uses the paint and line
 * height that initResources prepares, and the paint field stays null until initResources has run.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.video.editor.effect.cut.adapter.VPAdapter;
import com.video.editor.effect.cut.mainvideo.R;

import timeline.TimelineItem;

public class VideoEffect extends EffectLayout {
    public float lineHeight;
    public Paint paint;

    public VideoEffect(Context context) {
        super(context);
    }

    @Override
    public void drawItem(Canvas canvas, TimelineItem item) {
        // A null item returns.
        TimelineItem range = item;
        if (range == null || canvas == null) {
            return;
        }

        paint.setColor(0xFF9E49A3);

        // Length is the duration divided by 3000 and scaled by VPAdapter.pixelsPerSecondScale.
        // Example: start 0, end 6000 and scale 100 give 6000/3000 × 100 = 200 px.
        float effectW = ((float)(range.endTime - range.startTime)) / 3000f * VPAdapter.pixelsPerSecondScale;
        // A zero or reversed duration draws nothing.
        if (effectW <= 0){
            return;
        }

        final float startX = range.left;
        // The line is centered vertically in a row of height lineHeight that starts at range.top.
        final float startY = range.top + lineHeight / 2;
        canvas.drawLine(startX, startY, startX + effectW, startY, paint);
    }

    @Override
    public void initResources(Context context) {
        if (paint == null) {
            paint = new Paint();
        }

        paint.setAntiAlias(true);
        paint.setDither(true);

        lineHeight = context.getResources().getDimension(R.dimen.effect_view_line_height);

        // The stroke is as thick as the row, so the line fills the row's height.
        paint.setStrokeWidth(lineHeight);
    }

    public VideoEffect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEffect(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
