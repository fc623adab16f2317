/*
 * Draws a crop frame over its parent content and lets the user drag it; cropArea is kept as
 * fractions (0..1) of the view's width and height. On a down event, dispatchTouchEvent hit-tests
 * the finger against a 3x3 grid laid over the current area to choose a handle: a corner, an edge
 * or the center. Move events then translate or resize cropArea by the finger's incremental delta,
 * clamped to the view and to a minimum size of touchSize pixels. In fixed mode the corner drags
 * preserve aspectRatio, and onDraw redraws the dimmed surround, corner marks and thirds grid from
 * the same rectangle. setCropArea and setFree configure the state that the next drag works with.
 */
package com.video.editor.effect.cut.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.graphics.drawable.a_2;

import com.blankj.utilcode.util.b_2;
import com.video.editor.effect.cut.mainvideo.R;

public class CropOpView extends View {

    /**
     * One Paint is reused for every draw step, so each step in onDraw resets the color, stroke
     * width and transfer mode it needs.
     */
    public Paint paint;
    /**
     * Holds left, top, right and bottom as fractions of the view size, not pixels. Drags change
     * this object in place.
     */
    public RectF cropArea = new RectF(0.5f, 0.5f, 1.0f, 0.7f);
    /**
     * The width-to-height ratio in fractional units, so it equals the on-screen pixel ratio only
     * when the view is square. Only initDefaults and setCropArea assign it; fixed-mode corner
     * drags preserve it.
     */
    public float aspectRatio;
    /**
     * When true, corners resize width and height independently and edge handles move one side.
     * When false, corner drags keep aspectRatio and edge handles move the whole area.
     */
    public boolean free = false;
    public int strokeWidth;
    public int gridStrokeWidth;
    /**
     * The smallest width and height, in pixels, a resize may leave. Each check divides it by the
     * view's width or height to compare in fractions.
     */
    public int touchSize;
    public int accentColor;
    /**
     * Handle index from the last down event: 0 to 8 while dragging, -1 when idle or when the touch
     * began outside the area.
     */
    public int activeHandle = -1;
    /**
     * The finger position at the previous event, as a fraction of the view. It is advanced after
     * each move so every delta is measured from the last event.
     */
    public float touchOffsetX = -1.0F;
    public float touchOffsetY = -1.0F;
    /**
     * Length in pixels of each arm of the L-shaped corner marks.
     */
    public int cornerLength;

    public CropOpView(Context context) {
        super(context);
        this.initDefaults(context);
    }

    public CropOpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initDefaults(context);
    }

    public CropOpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initDefaults(context);
    }

    /**
     * Every constructor runs this, and it only creates the Paint if none exists yet.
     */
    public final void initDefaults(Context context) {
        if (this.paint == null) {
            this.paint = new Paint();
        }

        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.strokeWidth = b_2.b(context, 4.0F);
        this.paint.setStrokeWidth((float)this.strokeWidth);
        this.gridStrokeWidth = b_2.b(context, 1.0F);
        this.touchSize = b_2.b(context, 35.0F);
        this.cornerLength = b_2.b(context, 15.0F);
        // With the initial area (0.5, 0.5, 1.0, 0.7), the ratio is 0.5 / 0.2 = 2.5.
        this.aspectRatio = this.cropArea.width() / this.cropArea.height();
        this.accentColor = context.getResources().getColor(R.color.colorAccent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int i;
        switch(action) {
            case 0:
                // Converts the touch to fractions so it can be compared directly with cropArea.
                this.touchOffsetX = event.getX() / (float)this.getWidth();
                this.touchOffsetY = event.getY() / (float)this.getHeight();
                i = 0;

                // Handle index is column * 3 + row of the 3x3 grid: 0/2/6/8 corners, 1/3/5/7 edges, 4 center
                int j;
                // i walks the columns (x) and level walks the rows (y). A touch outside the area
                // matches no cell and leaves j at -1. Example: with the area (0.5, 0.5, 1.0, 0.7),
                // a touch at (0.95, 0.52) lands in column 2 and row 0, giving handle 6, the
                // top-right corner.
                for(j = -1; i < 3; ++i) {
                    for(int level = 0; level < 3; ++level) {
                        float l = this.cropArea.left + this.cropArea.width() / 3.0F * (float)i;
                        float r = this.cropArea.left + this.cropArea.width() / 3.0F * (float)(i + 1);
                        float t = this.cropArea.top + this.cropArea.height() / 3.0F * (float)level;
                        float b = this.cropArea.top + this.cropArea.height() / 3.0F * (float)(level + 1);
                        if (l <= this.touchOffsetX && r > this.touchOffsetX && t <= this.touchOffsetY && b > this.touchOffsetY) {
                            j = i * 3 + level;
                        }
                    }
                }

                this.activeHandle = j;
                break;
            case 1:
                // Lifting the finger ends the drag, so later moves are ignored until the next
                // down.
                this.activeHandle = -1;
                break;
            case 2:
                // Moves only act after a down landed on one of the nine cells.
                if (this.activeHandle >= 0 && this.activeHandle < 9) {
                    // Finger movement since the previous event, in fractions of the view size.
                    float dtx = event.getX() / (float)this.getWidth() - this.touchOffsetX;
                    float dty = event.getY() / (float)this.getHeight() - this.touchOffsetY;
                    float l;
                    // The center moves the area; with a fixed ratio the edges move it too
                    if (this.activeHandle == 4 || !this.free && (this.activeHandle == 1 || this.activeHandle == 3 || this.activeHandle == 5 || this.activeHandle == 7)) {
                        // Translation keeps the size and clamps the corner so the area stays
                        // within 0..1 on both axes; a drag past the left border stops with left at
                        // 0.
                        l = this.cropArea.left + dtx;
                        float t = this.cropArea.top + dty;
                        if (l <= 0.0F) {
                            l = 0.0F;
                        }

                        if (l >= 1.0F - this.cropArea.width()) {
                            l = 1.0F - this.cropArea.width();
                        }

                        if (t <= 0.0F) {
                            t = 0.0F;
                        }

                        if (t >= 1.0F - this.cropArea.height()) {
                            t = 1.0F - this.cropArea.height();
                        }

                        this.cropArea.set(l, t, l + this.cropArea.width(), t + this.cropArea.height());
                    } else {
                        float t;
                        // Top-left corner: right and bottom stay fixed while left and top follow
                        // the finger.
                        if (this.activeHandle == 0) {
                            l = this.cropArea.left + dtx;
                            t = this.cropArea.top + dty;
                            // Free mode clamps each axis to the view border and to the minimum
                            // size on its own.
                            if (this.free) {
                                if (l <= 0.0F) {
                                    l = 0.0F;
                                }

                                // Stops the left edge closer than touchSize to the right edge.
                                // Example: if touchSize were 70 px on a 700 px wide view, the
                                // width could not drop below 0.1.
                                if (this.cropArea.right - l <= (float)this.touchSize / (float)this.getWidth()) {
                                    l = this.cropArea.right - (float)this.touchSize / (float)this.getWidth();
                                }

                                if (t <= 0.0F) {
                                    t = 0.0F;
                                }

                                if (this.cropArea.bottom - t <= (float)this.touchSize / (float)this.getHeight()) {
                                    t = this.cropArea.bottom - (float)this.touchSize / (float)this.getHeight();
                                }
                            } else if (this.aspectRatio <= 1.0F) {
                                if (l <= 0.0F) {
                                    l = 0.0F;
                                }

                                if (this.cropArea.right - l <= (float)this.touchSize / (float)this.getWidth()) {
                                    l = this.cropArea.right - (float)this.touchSize / (float)this.getWidth();
                                }

                                // Example: with right 0.8, bottom 0.9 and ratio 0.5, moving left
                                // to 0.5 gives a width of 0.3 and a top of 0.9 - 0.3 / 0.5 = 0.3.
                                t = this.cropArea.bottom - (this.cropArea.right - l) / this.aspectRatio;
                                if (t <= 0.0F) {
                                    // If the derived top passes the border, it is pinned at 0 and
                                    // left is recomputed from the full height. In the example
                                    // above, left 0.2 would give a top of -0.3, so top becomes 0
                                    // and left becomes 0.8 - 0.9 * 0.5 = 0.35.
                                    t = 0.0F;
                                    l = this.cropArea.right - (this.cropArea.bottom - 0.0F) * this.aspectRatio;
                                }
                            } else {
                                // In a wider ratio, the vertical drag drives the change and the
                                // left edge is derived from the new height.
                                if (t <= 0.0F) {
                                    t = 0.0F;
                                }

                                if (this.cropArea.bottom - t <= (float)this.touchSize / (float)this.getHeight()) {
                                    t = this.cropArea.bottom - (float)this.touchSize / (float)this.getHeight();
                                }

                                l = this.cropArea.right - (this.cropArea.bottom - t) * this.aspectRatio;
                                // A derived left past the border is pinned at 0, and the top is
                                // recomputed so the full width still matches the ratio.
                                if (l <= 0.0F) {
                                    l = 0.0F;
                                    t = this.cropArea.bottom - (this.cropArea.right - 0.0F) / this.aspectRatio;
                                }
                            }

                            // Only left and top change; the opposite corner is the fixed anchor.
                            this.cropArea.set(l, t, this.cropArea.right, this.cropArea.bottom);
                        } else if (this.activeHandle == 6) {
                            l = this.cropArea.right + dtx;
                            t = this.cropArea.top + dty;
                            if (this.free) {
                                if (l >= 1.0F) {
                                    l = 1.0F;
                                }

                                if (l - this.cropArea.left <= (float)this.touchSize / (float)this.getWidth()) {
                                    l = this.cropArea.left + (float)this.touchSize / (float)this.getWidth();
                                }

                                if (t <= 0.0F) {
                                    t = 0.0F;
                                }

                                if (this.cropArea.bottom - t <= (float)this.touchSize / (float)this.getHeight()) {
                                    t = this.cropArea.bottom - (float)this.touchSize / (float)this.getHeight();
                                }
                            } else if (this.aspectRatio <= 1.0F) {
                                if (l >= 1.0F) {
                                    l = 1.0F;
                                }

                                if (l - this.cropArea.left <= (float)this.touchSize / (float)this.getWidth()) {
                                    l = this.cropArea.left + (float)this.touchSize / (float)this.getWidth();
                                }

                                // The top comes from the new width: a wider box means a taller
                                // box, so the top moves up.
                                t = this.cropArea.bottom - (l - this.cropArea.left) / this.aspectRatio;
                                if (t <= 0.0F) {
                                    t = 0.0F;
                                    l = a_2.a(this.cropArea.bottom, 0.0F, this.aspectRatio, this.cropArea.left);
                                }
                            } else {
                                if (t <= 0.0F) {
                                    t = 0.0F;
                                }

                                if (this.cropArea.bottom - t <= (float)this.touchSize / (float)this.getHeight()) {
                                    t = this.cropArea.bottom - (float)this.touchSize / (float)this.getHeight();
                                }

                                // The right edge is derived from the new height, then pinned at 1
                                // if it would leave the view, with the top recomputed to match.
                                l = this.cropArea.left + (this.cropArea.bottom - t) * this.aspectRatio;
                                if (l >= 1.0F) {
                                    l = 1.0F;
                                    t = this.cropArea.bottom - (1.0F - this.cropArea.left) / this.aspectRatio;
                                }
                            }

                            // Writes the new top and right edges; left and bottom are unchanged.
                            this.cropArea.set(this.cropArea.left, t, l, this.cropArea.bottom);
                        } else if (this.activeHandle == 2) {
                            l = this.cropArea.left + dtx;
                            t = this.cropArea.bottom + dty;
                            if (this.free) {
                                if (l <= 0.0F) {
                                    l = 0.0F;
                                }

                                if (this.cropArea.right - l <= (float)this.touchSize / (float)this.getWidth()) {
                                    l = this.cropArea.right - (float)this.touchSize / (float)this.getWidth();
                                }

                                if (t >= 1.0F) {
                                    t = 1.0F;
                                }

                                if (t - this.cropArea.top <= (float)this.touchSize / (float)this.getHeight()) {
                                    t = this.cropArea.top + (float)this.touchSize / (float)this.getHeight();
                                }
                            } else if (this.aspectRatio <= 1.0F) {
                                if (l <= 0.0F) {
                                    l = 0.0F;
                                }

                                if (this.cropArea.right - l <= (float)this.touchSize / (float)this.getWidth()) {
                                    l = this.cropArea.right - (float)this.touchSize / (float)this.getWidth();
                                }

                                // The bottom is derived from the new width, with the top as the
                                // anchor.
                                t = this.cropArea.top + (this.cropArea.right - l) / this.aspectRatio;
                                if (t >= 1.0F) {
                                    t = 1.0F;
                                    l = this.cropArea.right - (1.0F - this.cropArea.top) * this.aspectRatio;
                                }
                            } else {
                                if (t >= 1.0F) {
                                    t = 1.0F;
                                }

                                if (t - this.cropArea.top <= (float)this.touchSize / (float)this.getHeight()) {
                                    t = this.cropArea.top + (float)this.touchSize / (float)this.getHeight();
                                }

                                // The left edge is derived from the new height, moving left as the
                                // box grows taller.
                                l = this.cropArea.right - (t - this.cropArea.top) * this.aspectRatio;
                                if (l <= 0.0F) {
                                    l = 0.0F;
                                    t = this.cropArea.top + (this.cropArea.right - 0.0F) / this.aspectRatio;
                                }
                            }

                            // Writes the new left and bottom edges.
                            this.cropArea.set(l, this.cropArea.top, this.cropArea.right, t);
                        } else if (this.activeHandle == 8) {
                            l = this.cropArea.right + dtx;
                            t = this.cropArea.bottom + dty;
                            if (this.free) {
                                if (l >= 1.0F) {
                                    l = 1.0F;
                                }

                                if (l - this.cropArea.left <= (float)this.touchSize / (float)this.getWidth()) {
                                    l = this.cropArea.left + (float)this.touchSize / (float)this.getWidth();
                                }

                                if (t >= 1.0F) {
                                    t = 1.0F;
                                }

                                if (t - this.cropArea.top <= (float)this.touchSize / (float)this.getHeight()) {
                                    t = this.cropArea.top + (float)this.touchSize / (float)this.getHeight();
                                }
                            } else if (this.aspectRatio <= 1.0F) {
                                if (l >= 1.0F) {
                                    l = 1.0F;
                                }

                                if (l - this.cropArea.left <= (float)this.touchSize / (float)this.getWidth()) {
                                    l = this.cropArea.left + (float)this.touchSize / (float)this.getWidth();
                                }

                                // The bottom is derived from the new width, measured from the
                                // fixed top.
                                t = this.cropArea.top + (l - this.cropArea.left) / this.aspectRatio;
                                if (t >= 1.0F) {
                                    t = 1.0F;
                                    l = a_2.a(1.0F, this.cropArea.top, this.aspectRatio, this.cropArea.left);
                                }
                            } else {
                                if (t >= 1.0F) {
                                    t = 1.0F;
                                }

                                if (t - this.cropArea.top <= (float)this.touchSize / (float)this.getHeight()) {
                                    t = this.cropArea.top + (float)this.touchSize / (float)this.getHeight();
                                }

                                // The right edge is derived from the new height; past 1 it is
                                // pinned and the bottom is recomputed from the full width.
                                l = this.cropArea.left + (t - this.cropArea.top) * this.aspectRatio;
                                if (l >= 1.0F) {
                                    l = 1.0F;
                                    t = this.cropArea.top + (1.0F - this.cropArea.left) / this.aspectRatio;
                                }
                            }

                            // Writes the new right and bottom edges; the top-left corner stays
                            // where it was.
                            this.cropArea.set(this.cropArea.left, this.cropArea.top, l, t);
                        } else if (this.activeHandle == 1) {
                            l = this.cropArea.left + dtx;
                            if (l <= 0.0F) {
                                l = 0.0F;
                            }

                            if (this.cropArea.right - l <= (float)this.touchSize / (float)this.getWidth()) {
                                l = this.cropArea.right - (float)this.touchSize / (float)this.getWidth();
                            }

                            this.cropArea.set(l, this.cropArea.top, this.cropArea.right, this.cropArea.bottom);
                        } else if (this.activeHandle == 3) {
                            t = this.cropArea.top + dty;
                            if (t <= 0.0F) {
                                t = 0.0F;
                            }

                            if (this.cropArea.bottom - t <= (float)this.touchSize / (float)this.getHeight()) {
                                t = this.cropArea.bottom - (float)this.touchSize / (float)this.getHeight();
                            }

                            this.cropArea.set(this.cropArea.left, t, this.cropArea.right, this.cropArea.bottom);
                        } else if (this.activeHandle == 5) {
                            t = this.cropArea.bottom + dty;
                            if (t >= 1.0F) {
                                t = 1.0F;
                            }

                            if (t - this.cropArea.top <= (float)this.touchSize / (float)this.getHeight()) {
                                t = this.cropArea.top + (float)this.touchSize / (float)this.getHeight();
                            }

                            this.cropArea.set(this.cropArea.left, this.cropArea.top, this.cropArea.right, t);
                        } else if (this.activeHandle == 7) {
                            l = this.cropArea.right + dtx;
                            if (l >= 1.0F) {
                                l = 1.0F;
                            }

                            if (l - this.cropArea.left <= (float)this.touchSize / (float)this.getWidth()) {
                                l = this.cropArea.left + (float)this.touchSize / (float)this.getWidth();
                            }

                            this.cropArea.set(this.cropArea.left, this.cropArea.top, l, this.cropArea.bottom);
                        }
                    }

                    // Offsets advance by the raw finger delta even when clamping limited the area,
                    // so the next delta is still measured from where the finger actually was.
                    this.invalidate();
                    this.touchOffsetX += dtx;
                    this.touchOffsetY += dty;
                }
                break;
            // A cancelled gesture ends the drag, the same as lifting the finger.
            case 3:
                this.activeHandle = -1;
        }

        // Every event is consumed, including touches outside the area, so the view keeps receiving
        // the move and up events of each gesture.
        return true;
    }

    /**
     * Returns the live rectangle in fractions, not a copy, so later drags change what the caller
     * holds.
     */
    public RectF getCropArea() {
        return this.cropArea;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Skips drawing before layout, when a zero size would put everything at 0.
        if (this.getWidth() > 0 && this.getHeight() > 0) {
            int width = this.getWidth();
            int height = this.getHeight();
            // Covers the whole view with a fixed color before the crop window is cut out of it.
            this.paint.setColor(-2013265920);
            canvas.drawRect(0.0F, 0.0F, (float)width, (float)height, this.paint);
            // CLEAR erases the pixels under the crop area, leaving a transparent window. The
            // transfer mode is reset afterwards so the marks and grid draw normally.
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRect(this.cropArea.left * (float)width, this.cropArea.top * (float)height, this.cropArea.right * (float)width, this.cropArea.bottom * (float)height, this.paint);
            this.paint.setXfermode(null);
            this.paint.setColor(this.accentColor);
            this.paint.setStrokeWidth((float)this.strokeWidth);
            // Eight lines, two per corner, form L-shaped marks cornerLength pixels long. Each line
            // is offset by half the stroke width so the stroke lies inside the crop edge.
            canvas.drawLine(this.cropArea.left * (float)width, this.strokeWidth / 2.0F + this.cropArea.top * (float)height, this.cropArea.left * (float)width + (float)this.cornerLength, this.strokeWidth / 2.0F + this.cropArea.top * (float)height, this.paint);
            canvas.drawLine(this.cropArea.left * (float)width + (float)this.strokeWidth / 2.0F, this.cropArea.top * (float)height, this.cropArea.left * (float)width + (float)this.strokeWidth / 2.0F, this.cropArea.top * (float)height + (float)this.cornerLength, this.paint);
            canvas.drawLine(this.cropArea.right * (float)width, this.strokeWidth / 2.0F + this.cropArea.top * (float)height, this.cropArea.right * (float)width - (float)this.cornerLength, this.strokeWidth / 2.0F + this.cropArea.top * (float)height, this.paint);
            canvas.drawLine(this.cropArea.right * (float)width - (float)this.strokeWidth / 2.0F, this.cropArea.top * (float)height, this.cropArea.right * (float)width - (float)this.strokeWidth / 2.0F, this.cropArea.top * (float)height + (float)this.cornerLength, this.paint);
            canvas.drawLine(this.cropArea.left * (float)width, this.cropArea.bottom * (float)height - this.strokeWidth / 2.0F, this.cropArea.left * (float)width + (float)this.cornerLength, this.cropArea.bottom * (float)height - this.strokeWidth / 2.0F, this.paint);
            canvas.drawLine(this.cropArea.left * (float)width + (float)this.strokeWidth / 2.0F, this.cropArea.bottom * (float)height, this.cropArea.left * (float)width + (float)this.strokeWidth / 2.0F, this.cropArea.bottom * (float)height - (float)this.cornerLength, this.paint);
            canvas.drawLine(this.cropArea.right * (float)width, this.cropArea.bottom * (float)height - this.strokeWidth / 2.0F, this.cropArea.right * (float)width - (float)this.cornerLength, this.cropArea.bottom * (float)height - this.strokeWidth / 2.0F, this.paint);
            canvas.drawLine(this.cropArea.right * (float)width - (float)this.strokeWidth / 2.0F, this.cropArea.bottom * (float)height, this.cropArea.right * (float)width - (float)this.strokeWidth / 2.0F, this.cropArea.bottom * (float)height - (float)this.cornerLength, this.paint);
            // The grid uses a thinner stroke and a fixed color, separate from the corner marks.
            this.paint.setStrokeWidth((float)this.gridStrokeWidth);
            this.paint.setColor(-1);

            // i = 1 and 2 give two horizontal and two vertical lines, splitting the area into
            // thirds like the hit-test grid.
            for(int i = 1; i < 3; ++i) {
                canvas.drawLine(this.cropArea.left * (float)width, this.cropArea.top * (float)height + this.cropArea.height() * (float)height / 3.0F * (float)i, (this.cropArea.left + this.cropArea.width()) * (float)width, this.cropArea.top * (float)height + this.cropArea.height() * (float)height / 3.0F * (float)i, this.paint);
                canvas.drawLine(this.cropArea.left * (float)width + this.cropArea.width() * (float)width / 3.0F * (float)i, this.cropArea.top * (float)height, this.cropArea.left * (float)width + this.cropArea.width() * (float)width / 3.0F * (float)i, (this.cropArea.top + this.cropArea.height()) * (float)height, this.paint);
            }

        }
    }

    /**
     * Keeps the given object itself, so the caller and this view share one rectangle. The ratio is
     * taken from its shape, which means fixed-mode drags then preserve that shape.
     */
    public void setCropArea(RectF area) {
        this.cropArea = area;
        // A zero-height area makes the ratio infinite, or NaN if the width is also zero, under
        // float division.
        this.aspectRatio = this.cropArea.width() / this.cropArea.height();
        this.invalidate();
    }

    /**
     * Changes only the mode; the area, the ratio and the display are left untouched until the next
     * drag reads the flag.
     */
    public void setFree(boolean free) {
        this.free = free;
    }


}
