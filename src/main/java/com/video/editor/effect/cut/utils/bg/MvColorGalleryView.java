package com.video.editor.effect.cut.utils.bg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Gallery;

import lannevio.ColorPickListener;
import lannevio.ColorSelectionListener;
import lannevio.GalleryAdapter;
import lannevio.OnColorClickListener;

/**
 * Horizontal strip of the ColorPalette colors. The color under the centre pointer is the picked
 * one: ColorSelectionListener reports it to colorPickListener and colorClickListener.
 */
public class MvColorGalleryView extends FrameLayout {
    public Gallery gallery;
    public GalleryAdapter adapter;
    public ColorPickListener colorPickListener;
    public OnColorClickListener colorClickListener;
    /** Whether the centre pointer is drawn. */
    public boolean pointerShown = false;
    public final Paint pointerPaint = new Paint();

    public MvColorGalleryView(Context context) {
        this(context, null);
    }

    public MvColorGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gallery = new Gallery(context);
        adapter = new GalleryAdapter(context);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(new ColorSelectionListener(this));
        addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointerPaint.setColor(Color.WHITE);
        pointerPaint.setStrokeWidth(3f);
        setWillNotDraw(false);
    }

    public void setListener(ColorPickListener listener) {
        this.colorPickListener = listener;
    }

    /**
     * Sizes the color cells itemWidth x itemHeight with spacing pixels between them; pointer
     * draws the centre mark.
     */
    public void setGallerySize(int itemWidth, int itemHeight, int spacing, boolean pointer) {
        adapter.itemWidth = itemWidth;
        adapter.itemHeight = itemHeight;
        gallery.setSpacing(spacing);
        pointerShown = pointer;
        adapter.notifyDataSetChanged();
    }

    /** Moves the pointer to the palette color at index. */
    public void setPointTo(int index) {
        gallery.setSelection(index);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pointerShown) {
            float x = getWidth() / 2f;
            canvas.drawLine(x, 0, x, getHeight(), pointerPaint);
        }
    }
}
