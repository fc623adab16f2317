/*
 * Draws the image normally, then paints a layer of the corner colour over it with a rounded
 * rectangle cleared out of the middle. Only the corners outside that rectangle show the colour, so
 * the image looks rounded against a background of the same colour. Colour and radius come from
 * styled attributes read once in init.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.video.editor.effect.cut.mainvideo.R;

/**
 * 圆角ImageView
 */
public class CornerImageView extends AppCompatImageView {

    public Paint paint;

    public int color;

    public int radius;

    public CornerImageView(Context context) {
        super(context);
        paint = new Paint();
        init(context, null);
    }

    /**
     * 初始化，取出圆角属性
     */
    public final void init(Context context, AttributeSet attrs) {
        // Without the attributes the colour is transparent and the radius 0, so the overlay adds
        // nothing visible.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView);
        color = a.getColor(R.styleable.CornerImageView_cornerColor, Color.TRANSPARENT);
        radius = (int) a.getDimension(R.styleable.CornerImageView_corner, 0);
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
            // DST_IN with a transparent source clears the filled layer inside the rounded
            // rectangle, leaving colour only at the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            c.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);

            c.setBitmap(null);
            // Restores the colour and removes the transfer mode so the next frame's fill draws
            // normally.
            paint.setColor(color);
            paint.setXfermode(null);

            if (b != null && !b.isRecycled()) {
                canvas.drawBitmap(b, 0, 0, null);
                b.recycle();
            }

        } catch (Exception ex) {

        }
    }

    public CornerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        init(context, attrs);
    }

}
