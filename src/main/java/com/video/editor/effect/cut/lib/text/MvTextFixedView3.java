package com.video.editor.effect.cut.lib.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import app.text.CursorBlinkTask;

import java.util.Timer;

/**
 * The text being written. It takes the typing like an EditText but shows the text through its
 * MvTextDrawer (font, color or texture, background image, emoji), as the finished sticker will
 * look, with a blinking cursor after it.
 */
public class MvTextFixedView3 extends EditText {
    public MvTextDrawer textDrawer;
    /** The typed text; an emoji stands in it as a placeholder character. */
    public String contentText = "";
    /** Background image under the text, null for none. */
    public Drawable backgroundDrawable;
    public TextEditState editState;
    /** Ticks the cursor while the view is attached, on a daemon thread. */
    public Timer cursorTimer;
    public final Paint cursorPaint = new Paint();

    public MvTextFixedView3(Context context) {
        super(context);
        init();
    }

    public MvTextFixedView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        editState = new TextEditState(this);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStrokeWidth(3f);
        setBackgroundColor(Color.TRANSPARENT);
        setTextDrawer(new MvTextDrawer(getContext(), ""));
    }

    /** Shows and edits drawer's text from now on. */
    public void setTextDrawer(MvTextDrawer drawer) {
        textDrawer = drawer;
        contentText = drawer.text;
        setText(drawer.text);
        setSelection(drawer.text.length());
        invalidate();
    }

    public MvTextDrawer getTextDrawer() {
        return textDrawer;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs from the EditText constructor too, before the drawer exists.
        if (textDrawer == null) {
            return;
        }
        contentText = text.toString();
        textDrawer.text = contentText;
        textDrawer.updateLayout();
        invalidate();
    }

    public void setTextTypeface(Typeface typeface) {
        textDrawer.typeface = typeface;
        textDrawer.paint.setTypeface(typeface);
        textDrawer.outlinePaint.setTypeface(typeface);
        textDrawer.updateLayout();
        invalidate();
    }

    /** Fills the text with bitmap; the drawer owns it from now on. */
    public void setShaderBitmap(Bitmap bitmap) {
        textDrawer.setTexture(bitmap);
        invalidate();
    }

    /** Fills the text with color, in place of any texture. */
    @Override
    public void setTextColor(int color) {
        if (textDrawer == null) {
            super.setTextColor(color);
            return;
        }
        textDrawer.textColor = color;
        textDrawer.setTexture(null);
        textDrawer.paint.setColor(color);
        invalidate();
    }

    public void setTextFixedViewBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
        if (drawable != null) {
            drawable.setAlpha(textDrawer.bgAlpha);
        }
        invalidate();
    }

    /** Opacity of the background image, 0 (none) to 255 (opaque). */
    public void setBgAlpha(int alpha) {
        textDrawer.bgAlpha = alpha;
        if (backgroundDrawable != null) {
            backgroundDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        MvTextDrawer drawer = textDrawer;
        Rect size = drawer.getDrawSize();
        int width = drawer.hasBackground ? drawer.frameWidth : size.width();
        int height = drawer.hasBackground ? drawer.frameHeight : size.height();
        // Same placement of the text in its frame as the sticker's bitmap (TextBitmapSprite).
        int left;
        int top;
        if (drawer.hasBackground) {
            left = (drawer.paddingRight - drawer.textBounds.width()) / 2 + drawer.paddingLeft;
            top = (drawer.paddingBottom - drawer.textBounds.height()) / 2 + drawer.paddingTop;
        } else {
            left = (width - drawer.textBounds.width()) / 2;
            top = (height - drawer.textBounds.height()) / 2;
        }
        canvas.save();
        // The frame is centred in the view, whatever the EditText has scrolled to.
        canvas.translate(getScrollX() + (getWidth() - width) / 2f, getScrollY() + (getHeight() - height) / 2f);
        drawer.draw(canvas, left, top);
        if (editState.focused && editState.cursorVisible) {
            float x = left + drawer.textBounds.width() + cursorPaint.getStrokeWidth() * 2;
            float lineHeight = Math.max(drawer.textBounds.height(), drawer.paint.getFontSpacing());
            canvas.drawLine(x, top, x, top + lineHeight, cursorPaint);
        }
        canvas.restore();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (editState != null) {
            editState.focused = focused;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        cursorTimer = new Timer(true);
        cursorTimer.schedule(new CursorBlinkTask(editState), 500, 500);
    }

    @Override
    public void onDetachedFromWindow() {
        if (cursorTimer != null) {
            cursorTimer.cancel();
            cursorTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
