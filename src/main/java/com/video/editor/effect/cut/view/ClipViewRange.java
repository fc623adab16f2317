/*
 * Draws a one-row trimming strip and turns touches on it into ratio updates for a ClipView, in one
 * of three modes chosen by an int field. Mode 0 keeps one highlighted range between two handles,
 * mode 1 highlights the two outer parts around a middle range, and mode 2 moves a single split
 * marker. Every position is a fraction of the view width, stored in per-mode fields that
 * dispatchTouchEvent writes and onDraw reads after invalidate. A touch either drags a handle,
 * which reports the new range or split point and seeks to it, or moves a seek line, which reports
 * only a seek. setClipMode restores every mode's defaults.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.video.editor.effect.cut.mainvideo.R;

/**
 * 多模式裁剪控件 自定义View
 */
public class ClipViewRange extends View {

    /**
     * Selects the touch and drawing branch: 0, 1 or 2. Any other value draws nothing and ignores
     * touches while still consuming them.
     */
    public int mode = 0;

    public Paint paint;
    /**
     * Stroke width in whole pixels, also used to inset the frames by half a stroke so the stroke
     * stays inside the view.
     */
    public int lineWidth;
    public int lineColor;
    /**
     * Must be a ClipView at runtime once set, because every callback casts it to that class before
     * calling it.
     */
    public ClipRangeListener listener;

    // Mode 0 (单裁剪高亮区域)
    public float startRatio = 0.0f;
    /**
     * startRatio and endRatio are the mode 0 handle positions as fractions of the view width, in
     * 0..1.
     */
    public float endRatio = 0.5f;
    /**
     * Values that setClipMode copies back into startRatio and endRatio.
     */
    public float defaultStart = 0.0f;
    public float defaultEnd = 0.5f;
    /**
     * Set on ACTION_DOWN over a handle and cleared on ACTION_UP or ACTION_CANCEL; the DOWN
     * branches set the pair so that at most one of them is true.
     */
    public boolean draggingStart = false;
    public boolean draggingEnd = false;
    /**
     * Whether the white seek line is drawn at seekPosition, a fraction of the width.
     */
    public boolean showSeekLine = false;
    public float seekPosition = 0f;

    // Mode 1 (高亮范围裁剪)
    public float range1Start = 0.25f;
    /**
     * Mode 1 middle range; the highlighted parts lie outside it, and dragging clamps range1Start
     * to at least 0.1 and range1End to at most 0.9.
     */
    public float range1End = 0.75f;
    public boolean showRangeSeekLine = false;
    /**
     * Seek line for mode 1, drawn only inside one of the two outer parts.
     */
    public float seekPosition1 = 0f;
    public boolean dragging1Start = false;
    public boolean dragging1End = false;

    // Mode 2 (分割游标)
    public float markerPosition = 0.5f;
    /**
     * markerPosition is the split point as a fraction of the width; seekPosition2 is mode 2's seek
     * line, which may sit anywhere across the strip.
     */
    public float seekPosition2 = 0f;
    public boolean showMarkerLine = false;
    public boolean draggingMarker = false;


    public ClipViewRange(Context context) {
        super(context);
        init(context);
    }


    /**
     * Reuses an existing paint, then reads the stroke width and accent colour from resources;
     * every constructor calls it before any drawing.
     */
    public final void init(Context context) {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setDither(true);
        paint.setAntiAlias(true);
        // The dimension is truncated to whole pixels, e.g. 2.75 becomes 2.
        lineWidth = (int) context.getResources().getDimension(R.dimen.split_view_line_size);
        paint.setStrokeWidth(lineWidth);
        lineColor = context.getResources().getColor(R.color.colorAccent);
    }

    /**
     * The gesture is handled here rather than in onTouchEvent, so this view's touch listener and
     * onTouchEvent are not reached; returning true keeps ACTION_MOVE and ACTION_UP coming after
     * the ACTION_DOWN.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mode == 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    float x = event.getX();
                    // The start handle's hit zone spans the drawn circle, H/3 right of the start
                    // edge: width 1000, height 90 and startRatio 0.2 give x in [200, 230).
                    if (x >= startRatio * getWidth() && x < startRatio * getWidth() + getHeight() / 3.0f) {
                        draggingStart = true;
                        draggingEnd = false;
                    }
                    // The end zone runs H/3 left of the end edge and is tested second, so it wins
                    // where the two zones overlap.
                    if (x >= endRatio * getWidth() - getHeight() / 3.0f && x < endRatio * getWidth()) {
                        draggingStart = false;
                        draggingEnd = true;
                    }
                    // A touch away from both handles moves the seek line only inside the selected
                    // range; anywhere else hides it.
                    if ((!draggingStart && !draggingEnd)) {
                        if (x >= startRatio * getWidth() && x < endRatio * getWidth()) {
                            // This also sets the seek positions and flags of the other modes.
                            setSeekLinePosition(x / getWidth());
                            if (listener != null) {
                                ((ClipView) listener).seekToRatio(seekPosition, false);
                            }
                        } else {
                            showSeekLine = false;
                        }
                    } else {
                        // A handle press hides the seek line so it is not drawn during the drag.
                        showSeekLine = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if ((draggingStart || draggingEnd)) {
                        float x = event.getX();
                        float ratio = x / getWidth();
                        if (draggingStart) {
                            startRatio = ratio;
                            // Keeps a minimum gap of 0.1: with endRatio 0.5, dragging start to
                            // 0.45 sets it to 0.4.
                            if (endRatio - ratio < 0.1f) {
                                startRatio = endRatio - 0.1f;
                            }
                        }
                        if (draggingEnd) {
                            endRatio = ratio;
                            if (ratio - startRatio < 0.1f) {
                                endRatio = startRatio + 0.1f;
                            }
                        }
                        // The 0 and 1 clamps run after the gap check, so a finger beyond the edges
                        // still stops at the view bounds.
                        if (startRatio < 0) {
                            startRatio = 0;
                        }
                        if (endRatio > 1.0f) {
                            endRatio = 1.0f;
                        }
                        // Seeks to whichever handle moved with false as the second argument, so
                        // the seek follows the drag.
                        if (draggingStart && listener != null) {
                            ((ClipView) listener).seekToRatio(startRatio, false);
                        }
                        if (draggingEnd && listener != null) {
                            ((ClipView) listener).seekToRatio(endRatio, false);
                        }
                        invalidate();
                        // Reports the new range on every move event, after the redraw is
                        // scheduled.
                        if (listener != null) {
                            ((ClipView) listener).updateTrimRange(startRatio, endRatio);
                        }
                    } else {
                        // With no handle held, movement scrubs the seek line only while inside the
                        // range; outside it the last position stays.
                        float x = event.getX();
                        if (x >= startRatio * getWidth() && x < endRatio * getWidth()) {
                            setSeekLinePosition(x / getWidth());
                            if (listener != null) {
                                ((ClipView) listener).seekToRatio(seekPosition, false);
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // showSeekLine stays set from earlier taps, so this also fires after a plain
                    // tap. After a handle drag the final seek uses the clamped handle ratio,
                    // otherwise the raw release position.
                    if (draggingStart || draggingEnd || showSeekLine) {
                        if (listener != null) {
                            float x = event.getX();
                            float ratio = draggingStart ? startRatio : (draggingEnd ? endRatio : x / getWidth());
                            ((ClipView) listener).seekToRatio(ratio, true);
                        }
                    }
                    // Cleared after the final seek so the next ACTION_DOWN starts with no handle
                    // held.
                    draggingStart = false;
                    draggingEnd = false;
                    break;
                }
                // A cancelled gesture drops the drag with no final seek, leaving the ratios where
                // the last move put them.
                case MotionEvent.ACTION_CANCEL: {
                    draggingStart = false;
                    draggingEnd = false;
                    break;
                }
            }
        } else if (mode == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    float x = event.getX();
                    // Mode 1 handles are centred on the range ends, so the zone is half a circle
                    // width either side: height 90 gives 15 px, and range1Start 0.25 at width 1000
                    // covers x in [235, 265).
                    float handleTouchR = getHeight() / 3.0f / 2.0f;
                    if (x >= range1Start * getWidth() - handleTouchR && x < range1Start * getWidth() + handleTouchR) {
                        dragging1Start = true;
                        dragging1End = false;
                    }
                    // Checked second, so the end handle wins when both zones overlap, as when the
                    // two ends meet.
                    if (x >= range1End * getWidth() - handleTouchR && x < range1End * getWidth() + handleTouchR) {
                        dragging1Start = false;
                        dragging1End = true;
                    }
                    if ((!dragging1Start && !dragging1End)) {
                        // Seek taps count only in the outer parts, x in [0, range1Start*W) or
                        // [range1End*W, W), the reverse of mode 0.
                        if ((event.getX() >= 0.0f && event.getX() < range1Start * getWidth()) || (event.getX() >= range1End * getWidth() && event.getX() < getWidth())) {
                            setSeekLinePosition(x / getWidth());
                            if (listener != null) {
                                ((ClipView) listener).seekToRatio(seekPosition1, false);
                            }
                        } else {
                            showRangeSeekLine = false;
                        }
                    } else {
                        showRangeSeekLine = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if ((dragging1Start || dragging1End)) {
                        float x = event.getX();
                        float ratio = x / getWidth();
                        if (dragging1Start) {
                            range1Start = ratio;
                            // range1Start cannot pass range1End, and range1End cannot fall below
                            // range1Start.
                            if (range1Start >= range1End) {
                                range1Start = range1End;
                            }
                        }
                        if (dragging1End) {
                            range1End = ratio;
                            if (range1End <= range1Start) {
                                range1End = range1Start;
                            }
                        }
                        // The 0.1 and 0.9 clamps keep each outer part at least a tenth of the
                        // width in ratio terms.
                        if (range1Start < 0.1f) {
                            range1Start = 0.1f;
                        }
                        if (range1End > 0.9f) {
                            range1End = 0.9f;
                        }
                        if (dragging1Start && listener != null) {
                            ((ClipView) listener).seekToRatio(range1Start, false);
                        }
                        if (dragging1End && listener != null) {
                            ((ClipView) listener).seekToRatio(range1End, false);
                        }
                        invalidate();
                        // Reports the middle range through updateCutRange on every move.
                        if (listener != null) {
                            ((ClipView) listener).updateCutRange(range1Start, range1End);
                        }
                    } else {
                        float x = event.getX();
                        // Scrubbing without a handle follows the same outer-part rule as
                        // ACTION_DOWN.
                        if ((x >= 0.0f && x < range1Start * getWidth()) || (x >= range1End * getWidth() && x < getWidth())) {
                            setSeekLinePosition(x / getWidth());
                            if (listener != null) {
                                ((ClipView) listener).seekToRatio(seekPosition1, false);
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // showRangeSeekLine is cleared only on ACTION_DOWN or by setClipMode, so a
                    // seek line left from an earlier tap also triggers this final seek.
                    if (dragging1Start || dragging1End || showRangeSeekLine) {
                        if (listener != null) {
                            float x = event.getX();
                            float ratio = dragging1Start ? range1Start : (dragging1End ? range1End : x / getWidth());
                            ((ClipView) listener).seekToRatio(ratio, true);
                        }
                    }
                    dragging1Start = false;
                    dragging1End = false;
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    dragging1Start = false;
                    dragging1End = false;
                    break;
                }
            }
        } else if (mode == 2) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    float x = event.getX();
                    // The marker's hit zone is H/6 either side of markerPosition times the width;
                    // a press anywhere else moves the seek line instead.
                    float handleTouchR = getHeight() / 3.0f / 2.0f;
                    if (x >= markerPosition * getWidth() - handleTouchR && x < markerPosition * getWidth() + handleTouchR) {
                        draggingMarker = true;
                        // Hides the seek line while the marker itself is dragged.
                        showMarkerLine = false;
                    } else {
                        setSeekLinePosition(x / getWidth());
                        if (listener != null) {
                            ((ClipView) listener).seekToRatio(seekPosition2, false);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (draggingMarker) {
                        float ratio = event.getX() / getWidth();
                        markerPosition = ratio;
                        // Clamped to 0..1, so a finger at x -20 leaves the marker at 0.
                        if (markerPosition < 0) {
                            markerPosition = 0;
                        }
                        if (markerPosition > 1.0f) {
                            markerPosition = 1.0f;
                        }
                        if (listener != null) {
                            ((ClipView) listener).seekToRatio(markerPosition, false);
                        }
                        // The split point is reported after the seek on every move.
                        if (listener != null) {
                            ((ClipView) listener).updateSplitPoint(markerPosition);
                        }
                        invalidate();
                    } else {
                        // Without the marker, movement scrubs the seek line across the whole
                        // width.
                        setSeekLinePosition(event.getX() / getWidth());
                        if (listener != null) {
                            ((ClipView) listener).seekToRatio(seekPosition2, false);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // showMarkerLine is cleared only by a marker press or setClipMode, so a
                    // release after any earlier scrub sends a final seek at the release x.
                    if (draggingMarker || showMarkerLine) {
                        if (listener != null) {
                            float x = event.getX();
                            float ratio = draggingMarker ? markerPosition : x / getWidth();
                            ((ClipView) listener).seekToRatio(ratio, true);
                        }
                    }
                    draggingMarker = false;
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    draggingMarker = false;
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn before layout gives the view a width.
        if (getWidth() <= 0) {
            return;
        }

        if (mode == 0) {
            paint.setStyle(Paint.Style.STROKE);
            int sWidth = getWidth();
            int sHeight = getHeight();
            // Handle diameter is a third of the view height; the same value sizes the mode 0 touch
            // zones.
            float width = getHeight() / 3.0f;

            // 绘制高亮选择框
            RectF clipRectF = new RectF(startRatio * sWidth + width / 2.0f, lineWidth / 2.0f, endRatio * sWidth - width / 2.0f, getHeight() - lineWidth / 2.0f);
            // The white seek line is drawn only inside the frame between the handle centres, and
            // before the frame so the frame's stroke is painted over it.
            if (showSeekLine && (seekPosition * sWidth >= clipRectF.left && seekPosition * sWidth < clipRectF.right)) {
                paint.setColor(Color.WHITE);
                canvas.drawLine(seekPosition * sWidth - lineWidth / 2.0f, clipRectF.top, seekPosition * sWidth - lineWidth / 2.0f, clipRectF.bottom, paint);
            }
            paint.setColor(lineColor);
            canvas.drawRect(clipRectF, paint);

            // 绘制滑动按钮
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(lineColor);
            // Handle centres sit half a diameter inside the range ends, matching the touch zones:
            // startRatio 0 at height 90 puts the first circle at x 15.
            canvas.drawCircle(clipRectF.left, sHeight / 2.0f, width / 2.0f, paint);
            canvas.drawCircle(clipRectF.right, sHeight / 2.0f, width / 2.0f, paint);
        } else if (mode == 1) {

            paint.setStyle(Paint.Style.STROKE);
            int sWidth = getWidth();
            int sHeight = getHeight();
            float width = getHeight() / 3.0f;

            // 绘制高亮选择框
            RectF clip1RectF = new RectF(width / 2.0f, lineWidth / 2.0f, range1Start * sWidth, getHeight() - lineWidth / 2.0f);
            // The left frame runs from half a handle width in from the left edge to range1Start*W,
            // the right one from range1End*W to half a handle width before the right edge.
            RectF clip2RectF = new RectF(range1End * sWidth, lineWidth / 2.0f, getWidth() - width / 2.0f, getHeight() - lineWidth / 2.0f);
            // The seek line appears only inside one of the two frames; it uses the left frame's
            // top and bottom, which both frames share.
            if (showRangeSeekLine && (((seekPosition1 * sWidth >= clip1RectF.left && seekPosition1 * sWidth < clip1RectF.right) || (seekPosition1 * sWidth >= clip2RectF.left && seekPosition1 * sWidth < clip2RectF.right)))) {
                paint.setColor(Color.WHITE);
                canvas.drawLine(seekPosition1 * sWidth - lineWidth / 2.0f, clip1RectF.top, seekPosition1 * sWidth - lineWidth / 2.0f, clip1RectF.bottom, paint);
            }
            paint.setColor(lineColor);
            canvas.drawRect(clip1RectF, paint);
            canvas.drawRect(clip2RectF, paint);

            // 绘制滑动按钮
            paint.setStyle(Paint.Style.FILL);
            // Still filled in lineColor from the frames; the circles sit on the inner ends at
            // range1Start and range1End.
            canvas.drawCircle(clip1RectF.right, sHeight / 2.0f, width / 2.0f, paint);
            canvas.drawCircle(clip2RectF.left, sHeight / 2.0f, width / 2.0f, paint);
        } else if (mode == 2) {
            int sWidth = getWidth();
            int sHeight = getHeight();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // Mode 2 keeps the fill style throughout; drawLine strokes with the stroke width
            // regardless of style.
            if (showMarkerLine) {
                canvas.drawLine(seekPosition2 * sWidth - lineWidth / 2.0f, lineWidth / 2.0f, seekPosition2 * sWidth - lineWidth / 2.0f, getHeight() - lineWidth / 2.0f, paint);
            }
            paint.setColor(lineColor);
            float width = getHeight() / 3.0f;
            // The drawn marker is clamped to [H/6, W - H/6] so its circle stays in view: width
            // 1000, height 90 and markerPosition 0 draw it at x 15, while markerPosition itself is
            // unchanged.
            float actualLeft = markerPosition * sWidth;
            if (actualLeft <= width / 2.0f) {
                actualLeft = width / 2.0f;
            }
            float actualRightW = sWidth - width / 2.0f;
            if (actualLeft >= actualRightW) {
                actualLeft = actualRightW;
            }
            canvas.drawLine(actualLeft, lineWidth / 2.0f, actualLeft, getHeight() - lineWidth / 2.0f, paint);
            canvas.drawCircle(actualLeft, sHeight / 2.0f, width / 2.0f, paint);
        }
    }

    /**
     * 设置裁剪模式
     */
    public void setClipMode(int mode) {
        // Switching mode resets every mode's positions and hides all seek lines, so nothing shown
        // carries over from the previous mode.
        this.mode = mode;

        // Mode 0 returns to the configurable defaults, while modes 1 and 2 use fixed values.
        startRatio = defaultStart;
        endRatio = defaultEnd;
        draggingStart = false;
        draggingEnd = false;
        showSeekLine = false;

        range1Start = 0.25f;
        range1End = 0.75f;
        showRangeSeekLine = false;

        markerPosition = 0.5f;
        showMarkerLine = false;

        invalidate();
    }

    public void setListener(ClipRangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves and shows the seek line of all three modes at once, so whichever onDraw branch runs
     * uses the same ratio, a fraction of the width.
     */
    public void setSeekLinePosition(float ratio) {
        seekPosition = ratio;
        showSeekLine = true;
        seekPosition1 = ratio;
        showRangeSeekLine = true;
        seekPosition2 = ratio;
        showMarkerLine = true;
        invalidate();
    }

    /**
     * Declares no methods; this view casts it to ClipView before each call.
     */
    public interface ClipRangeListener {
    }


    public ClipViewRange(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClipViewRange(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
