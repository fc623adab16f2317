/*
 * Turns the owner's paint and underlineStyle into one reused stroke paint on each call: the width
 * follows the text size, the colour and alpha are copied again each time, and the dash pattern is
 * set per style before one or two lines are drawn.
 */
package com.video.editor.effect.cut.lib.text;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * Draws the underline of a text drawer's lines in the drawer's underline style and text colour.
 */
public class UnderlineDrawer {
    public final MvTextDrawer owner;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UnderlineDrawer(MvTextDrawer owner) {
        this.owner = owner;
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /** Draws an underline width long from x at baseline y. */
    public void drawUnderline(Canvas canvas, float x, float y, float width) {
        // The stroke is a twentieth of the text size and never under 1 px, so 40 px text gives a 2
        // px stroke.
        float stroke = Math.max(1.0f, owner.paint.getTextSize() / 20.0f);
        linePaint.setColor(owner.paint.getColor());
        linePaint.setAlpha(owner.paint.getAlpha());
        linePaint.setStrokeWidth(stroke);
        switch (owner.underlineStyle) {
            case DASHED:
                // With a 2 px stroke, this draws dashes 8 px long with 4 px gaps.
                linePaint.setPathEffect(new DashPathEffect(new float[]{stroke * 4, stroke * 2}, 0));
                break;
            case POINT_DASHED:
                linePaint.setPathEffect(new DashPathEffect(new float[]{stroke * 4, stroke * 2, stroke, stroke * 2}, 0));
                break;
            default:
                // Clears any earlier dash pattern, because linePaint is reused across calls and
                // styles.
                linePaint.setPathEffect(null);
                break;
        }
        canvas.drawLine(x, y, x + width, y, linePaint);
        if (owner.underlineStyle == MvTextDrawer.UNDERLINES_STYLE.DOUBLE) {
            // DOUBLE adds a second line two strokes below the first.
            canvas.drawLine(x, y + stroke * 2, x + width, y + stroke * 2, linePaint);
        }
    }
}
