/*
 * Abstract base for views that draw their own content onto a canvas. Each constructor builds one
 * Paint and the CLEAR, DST_IN and SRC_IN transfer modes that subclasses can set on it. It then
 * calls initPaint to set up the paint and turn drawing on. On every draw pass, onDraw copies the
 * current width and height into viewWidth, viewHeight and bounds before handing the canvas to
 * drawContent, so subclasses always read sizes that match the frame being drawn.
 */
package com.video.editor.effect.cut.effectnew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

abstract public class DMReDrawView extends View {
    public Paint paint;
    /**
     * Transfer modes are created once per view, so drawContent can switch the paint between them
     * without allocating during a draw.
     */
    public PorterDuffXfermode clearMode;
    public PorterDuffXfermode srcInMode;
    public PorterDuffXfermode dstInMode;
    /**
     * Both are zero until the first onDraw and afterwards hold the size of the last drawn frame.
     */
    public int viewWidth = 0, viewHeight = 0;
    public Rect bounds = new Rect();

    public DMReDrawView(Context context) {
        super(context);
        this.paint = new Paint();
        this.clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        this.dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        new PorterDuffXfermode(PorterDuff.Mode.XOR);
        this.srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.bounds = new Rect();
        this.initPaint();
    }

    /**
     * This is the constructor Android uses when inflating the view from XML; it performs the same
     * setup as the other two.
     */
    public DMReDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        this.clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        this.dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        new PorterDuffXfermode(PorterDuff.Mode.XOR);
        this.srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.bounds = new Rect();
        this.initPaint();
    }

    public DMReDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
        this.clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        this.dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        new PorterDuffXfermode(PorterDuff.Mode.XOR);
        this.srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.bounds = new Rect();
        // This must come last, because initPaint configures the Paint created above.
        this.initPaint();
    }

    public final void initPaint() {
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        // This clears the skip-drawing flag, so onDraw is called even when the view has no
        // background.
        this.setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Sizes are read on every frame, so the draw after a resize already uses the new size; for
        // example, a 1080x720 view yields bounds (0,0,1080,720).
        this.viewWidth = this.getWidth();
        this.viewHeight = this.getHeight();
        this.bounds.set(0, 0, this.viewWidth, this.viewHeight);
        this.drawContent(canvas);
    }

    /**
     * Subclass hook, called only after viewWidth, viewHeight and bounds have been refreshed for
     * this frame.
     */
    abstract public void drawContent(Canvas canvas);
}
