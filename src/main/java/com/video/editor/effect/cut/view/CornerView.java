/*
 * Paints the corner colour only in the four corners outside a rounded rectangle the size of the
 * view, on top of what the view has already drawn, such as its background. Each frame builds this
 * mask in an off-screen bitmap, draws it and recycles it. Colour and radius come from styled
 * attributes read once in init.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.video.editor.effect.cut.mainvideo.R;

/**
 * 圆角包裹 View
 */
public class CornerView extends View {

    public Paint paint;
    public int radius;
    public int color;

    public CornerView(Context context) {
        super(context);

        // Created before init, which configures it.
        paint = new Paint();

        init(context, null);
    }

    public final void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerView);
        color = a.getColor(R.styleable.CornerView_cornerColorDimen, Color.TRANSPARENT);
        // Defaults are a transparent colour and radius 0; with radius 0 the rounded rectangle
        // covers the whole view and the mask is cleared entirely.
        radius = (int) a.getDimension(R.styleable.CornerView_cornerDimen, 0);
        a.recycle();

        paint.setColor(color);
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            // 加入圆角
            Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);

            c.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
            paint.setColor(Color.TRANSPARENT);
            // Under DST_IN the transparent rounded rectangle erases the filled bitmap inside the
            // curve, leaving colour only at the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            c.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);

            // Detaches the bitmap from the temporary canvas before it is drawn and recycled.
            c.setBitmap(null);
            paint.setColor(color);
            paint.setXfermode(null);

            if (b != null && !b.isRecycled()) {
                canvas.drawBitmap(b, 0, 0, null);
                b.recycle();
            }

        } catch (Exception ex) {

        }
    }

    public CornerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();

        init(context, attrs);
    }
}
