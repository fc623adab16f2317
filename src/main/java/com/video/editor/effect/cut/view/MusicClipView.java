/*
 * A trim bar for an audio track. It draws a left handle and a right handle over a rounded
 * background, fills the span between them, and optionally draws a play-position line. A drag moves
 * one handle, or moves the whole selection while keeping its width. After each move the bar
 * reports start and end as fractions of the usable width, which is the view width minus both
 * handle widths. The same fractions are reported once after the first layout. Handle width comes
 * from the view height times the left drawable's width-to-height ratio. leftPos is the left
 * handle's left edge, and rightPos is the right handle's left edge.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.b_2;
import com.video.editor.effect.cut.mainvideo.R;

public class MusicClipView extends View {
    public Paint paint = new Paint();
    public Drawable clipLeftDrawable;
    public Drawable clipRightDrawable;
    public RectF leftRect = new RectF();
    public RectF rightRect = new RectF();
    public RectF middleRect = new RectF();
    public boolean leftDragging;
    public boolean rightDragging;
    public boolean centerDragging;

    /**
     * -1 means not yet placed; the first layout pass or the first onDraw call replaces it.
     */
    public int leftPos = -1;
    public int rightPos = -1;
    public int handleWidth;
    public float aspectRatio = 1.0F;   // 宽高比
    /**
     * These starting fractions are read only by layoutRunnable. Drags change leftPos and rightPos,
     * not these fields.
     */
    public float leftRatio;
    public float rightRatio;
    /**
     * Fraction 0..1 across the usable width where the pointer line is drawn.
     */
    public float pointPosition = 0.5F;
    /**
     * Extra hit slop: it widens the left handle's zone to the left, the right handle's zone to the
     * right, and the centre zone on both sides.
     */
    public int touchMargin;
    public boolean showPointer = true;

    public ClipListener clipListener;

    public MusicClipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MusicClipView);
        touchMargin = b_2.b(context, 10.0F);
        clipLeftDrawable = ta.getDrawable(R.styleable.MusicClipView_clipLeftDrawable);
        clipRightDrawable = ta.getDrawable(R.styleable.MusicClipView_clipRightDrawable);
        showPointer = ta.getBoolean(R.styleable.MusicClipView_showPointer, true);
        ta.recycle();
        if (null != clipLeftDrawable) {
            // Keeps the handles in the drawable's proportions at any view height. Without a left
            // drawable the ratio stays 1, so the handles are square.
            aspectRatio = (float) clipLeftDrawable.getIntrinsicWidth() / clipLeftDrawable.getIntrinsicHeight();
        }


        leftRatio = 0.0F;
        rightRatio = 1;
        // Positions depend on the laid-out size, so they are computed in a posted task rather than
        // here.
        post(layoutRunnable);
    }

    public Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Until the view has a width, the task reposts itself every 50 ms.
            if (getWidth() > 0) {
                handleWidth = (int) (getHeight() * aspectRatio);
                // Example: width 500 and height 50 with ratio 0.5 give handleWidth 25 and a usable
                // width of 450. leftRatio 0 gives leftPos 0. rightRatio 1 gives rightPos 450 + 25
                // = 475. The report is then 0/450 = 0 and (475 - 25)/450 = 1.
                leftPos = (int) ((getWidth() - handleWidth * 2) * leftRatio);
                rightPos = (int) ((getWidth() - handleWidth * 2) * rightRatio + handleWidth);
                invalidate();

                int width = getWidth() - handleWidth * 2;
                if (clipListener != null) {
                    clipListener.onClipChanged(leftPos / (float) width, (rightPos - handleWidth) / (float) width);
                }

            } else {
                // Not laid out yet, retry shortly
                postDelayed(layoutRunnable, 50);
            }
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        Context context = getContext();
        // 背景色
        paint.setColor(Color.DKGRAY);

        if (height <= 0 || context == null) {
            return;
        }
        // 圆角
        RectF rect = new RectF(0, 0, getWidth(), height);
        canvas.drawRoundRect(rect, b_2.b(context, 6.0F), b_2.b(context, 6.0F), paint);

        // Fallbacks for a draw that happens before layoutRunnable has run: the handles are placed
        // at the two ends.
        if (leftPos == -1) {
            leftPos = 0;
        }

        if (rightPos == -1) {
            rightPos = getWidth() - handleWidth;
        }
        // 取得左右绘制区域
        leftRect.set(leftPos, 0, leftPos + handleWidth, height);
        rightRect.set(rightPos, 0, rightPos + handleWidth, height);

        if (null != clipLeftDrawable) {
            clipLeftDrawable.setBounds((int) leftRect.left, (int) leftRect.top, (int) leftRect.right, (int) leftRect.bottom);
            clipLeftDrawable.draw(canvas);
        }
        if (null != clipRightDrawable) {
            clipRightDrawable.setBounds((int) rightRect.left, (int) rightRect.top, (int) rightRect.right, (int) rightRect.bottom);
            clipRightDrawable.draw(canvas);
        }
        paint.setColor(0x99FF5B00);
        // The translucent fill covers only the gap between the left handle's right edge and the
        // right handle's left edge.
        middleRect.set(leftRect.right, 0, rightRect.left, height);
        canvas.drawRect(middleRect, paint);

        if (showPointer) {
            // The pointer maps 0..1 onto the usable span. Example: width 500 and handleWidth 25
            // with pointPosition 0.5 give 25 + 450 × 0.5 = 250.
            int linePos = (int) (handleWidth + (getWidth() - handleWidth * 2) * pointPosition);
            paint.setStrokeWidth(4.0F);
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawLine(linePos, 0, linePos, height, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                event.getX();
                float posX = event.getX();

                // This is the midpoint of the selected gap. The three hit tests run in order and
                // each match clears the other flags, so a touch inside a handle's zone takes
                // priority over the centre zone.
                float center = (leftPos + handleWidth + rightPos) / 2.0F;
                if (posX >= center - handleWidth / 2.0F - touchMargin / 2.0F && posX <= center + handleWidth / 2.0F + touchMargin / 2.0F) {
                    centerDragging = true;
                    leftDragging = false;
                    rightDragging = false;
                }

                if (posX >= leftPos - touchMargin && posX <= leftPos + handleWidth) {
                    leftDragging = true;
                    rightDragging = false;
                    centerDragging = false;
                }

                if (posX >= rightPos && posX <= rightPos + handleWidth + touchMargin) {
                    rightDragging = true;
                    leftDragging = false;
                    centerDragging = false;
                }


                // Once a drag starts, the parent is asked not to intercept, so a scrolling
                // container cannot take over the gesture.
                if (leftDragging || rightDragging || centerDragging) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                posX = event.getX();

                if (centerDragging) {
                    // middle is half the gap between the handles, and the finger x is treated as
                    // the new centre. Example: leftPos 100, rightPos 300 and handleWidth 25 give
                    // middle 87.5. A finger at x 50 is pushed to 112.5, which gives leftPos 0 and
                    // rightPos 200, so the 175 px gap is kept.
                    float middle = (rightPos - leftPos - handleWidth) / 2.0F;
                    if (posX - middle <= handleWidth) {
                        posX = middle + handleWidth;
                    }
                    if (posX + middle >= getWidth() - handleWidth) {
                        posX = getWidth() - handleWidth - middle;
                    }
                    leftPos = (int) (posX - middle - handleWidth);
                    rightPos = (int) (posX + middle);
                    invalidate();
                } else {

                    if (leftDragging) {
                        // The left handle follows the finger's x directly. It is clamped between 0
                        // and the point where it touches the right handle.
                        if (posX <= 0) {
                            posX = 0;
                        }
                        if (posX + handleWidth >= rightPos) {
                            posX = rightPos - handleWidth;
                        }
                        leftPos = (int) posX;
                        invalidate();
                    }

                    if (rightDragging) {
                        // The right handle is clamped between the right end (width minus
                        // handleWidth) and the left handle's right edge, so the two handles can
                        // touch but never overlap.
                        if (posX >= (this.getWidth() - handleWidth)) {
                            posX = this.getWidth() - handleWidth;
                        }
                        if (posX - handleWidth <= leftPos) {
                            posX = leftPos + handleWidth;
                        }
                        rightPos = (int) posX;
                        invalidate();
                    }
                }

                if (leftDragging || rightDragging || centerDragging) {

                    // Same fractions as in layoutRunnable. The listener receives them on every
                    // move of an active drag, not only when the finger lifts.
                    int width = getWidth() - handleWidth * 2;
                    if (clipListener != null) {
                        clipListener.onClipChanged(leftPos / (float) width, (rightPos - handleWidth) / (float) width);
                    }

                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                event.getX();
                break;

            case MotionEvent.ACTION_CANCEL:
                leftDragging = false;
                rightDragging = false;
                centerDragging = false;
                break;

            case MotionEvent.ACTION_UP:
                leftDragging = false;
                rightDragging = false;
                centerDragging = false;
                break;
        }

        // Returning true for every event keeps the whole gesture in this view, even when the down
        // event hit no handle.
        return true;
    }

    public void setClipListener(ClipListener listener) {
        clipListener = listener;
    }

    public interface ClipListener {
        /** Reports the clip as fractions of the track, start and end in 0..1. */
        void onClipChanged(float start, float end);
    }

    public void setPointPosition(float value) {
        pointPosition = value;
        invalidate();
    }

}
