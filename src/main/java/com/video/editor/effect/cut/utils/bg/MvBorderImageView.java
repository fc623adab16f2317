package com.video.editor.effect.cut.utils.bg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image cell with a thin frame drawn around it, so light colors stay apart on a light strip.
 */
public class MvBorderImageView extends ImageView {
    public final Paint borderPaint = new Paint();

    public MvBorderImageView(Context context) {
        this(context, null);
    }

    public MvBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(1f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0.5f, 0.5f, getWidth() - 0.5f, getHeight() - 0.5f, borderPaint);
    }
}
