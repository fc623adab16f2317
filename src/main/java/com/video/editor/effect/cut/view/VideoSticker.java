/*
 * Shows stickers as time blocks on a timeline and lets the user select one and drag its left or
 * right handle to change its start or end time. Each block's width comes from its duration.
 * Handles are hit-tested with the same rectangles that drawItem paints them in. A handle drag is
 * capped by the neighbouring stickers, and `adjustBounds` recomputes those caps on every move.
 * `selectedSticker` and the two dragging flags carry state from touch-down, through the moves, to
 * touch-up. `initResources` must run before the first draw. When a gesture ends, the sticker last
 * reported by a rotate update is taken off the timeline and out of the controller's lanes.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.adapter.VPAdapter;
import com.video.editor.effect.cut.mainvideo.R;

import app.gesture.GestureCallback;
import app.resource.BitmapLoader;
import app.resource.StickerControl;

import sticker.BitmapSticker;
import timeline.TimelineSticker;
import sticker.EffectData;

import java.util.List;

public class VideoSticker extends EffectLayout<TimelineSticker> implements GestureCallback {

    /**
     * Gives `onItemDown` the current playback time, and gives `onGestureFinish` the lanes it
     * removes effect data from. Set through `setStickerControl`.
     */
    public StickerControl stickerController;
    public Paint paint;

    /**
     * These four sizes are zero until `initResources` loads them from dimension resources.
     * `lineHeight` is both the stroke width and the vertical offset of the collapsed line.
     */
    public float lineHeight;
    public float areaHeight;
    public float areaRadius;
    public float padding;

    public Bitmap leftHandle;
    public Bitmap rightHandle;
    /**
     * Width over height of the left handle bitmap. It stays 0.4 until the first `drawItem`
     * recomputes it. A handle's drawn width is the block height times this value.
     */
    public float handleRatio = 0.4f;

    /**
     * `drawItem` and `onItemDown` compare this against items by reference; `onGestureFinish`
     * compares with `equals`.
     */
    public TimelineSticker selectedSticker = null;

    /**
     * Both flags are set by the hit test in `onItemDown`, read by `onDragMove`, and cleared in
     * `onItemUp` and `onTouchCancelled`. While either is true, the parent may not take the touch.
     */
    public boolean draggingLeft = false;
    public boolean draggingRight = false;

    public VideoSticker(Context context) {
        super(context);
    }

    public VideoSticker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSticker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Selects and adds in one step. It calls the superclass add directly, so the `addItem`
     * override below is not involved.
     */
    public void selectSticker(TimelineSticker s) {
        selectedSticker = s;
        super.addItem(s);
    }

    /**
     * Sets `minStart` and `maxEnd` only when the sticker is found in this list. The caps come from
     * its neighbours in list order; the view width converted to time caps the last one. Example:
     * with blocks 0-2000, 3000-5000 and 6000-8000, the middle one gets `minStart` 2000 and
     * `maxEnd` 6000. The first block gets 0 and 3000.
     */
    public final void adjustBounds(TimelineSticker sticker, List<TimelineSticker> list) {
        for (int i = 0; i < list.size(); i++) {
            if (sticker.equals(list.get(i))) {
                long min = -2, max = -2;
                if (i >= 1 && i <= list.size() - 2) {
                    min = list.get(i - 1).endTime;  // 上一个 sticker 的结束时间
                    max = list.get(i + 1).startTime;  // 下一个 sticker 的开始时间
                } else if (i == 0) {
                    if (list.size() >= 2) {
                        max = list.get(1).startTime;  // 如果列表中有两个或更多的 sticker，取第二个 sticker 的开始时间
                    } else {
                        max = VPAdapter.pixelsToTime(getWidth());  // 只有一个 sticker，使用视图宽度对应的时间作为最大值
                    }
                    min = 0;  // 开始时间是 0，因为是第一个 sticker
                } else if (i == list.size() - 1) {
                    max = VPAdapter.pixelsToTime(getWidth());  // 最后一个 sticker，使用视图宽度对应的时间作为最大值
                    min = 0;  // 最小值默认为 0
                    if (list.size() >= 2) {
                        min = list.get(list.size() - 2).endTime;  // 使用倒数第二个 sticker 的结束时间
                    }
                }

                // -2 marks a bound that no branch has assigned.
                if (min != -2 && max != -2) {
                    sticker.minStart = min;
                    sticker.maxEnd = max;
                }
            }
        }
    }

    /**
     * Returns the Y offset of the first item whose effect data id equals `index`. Returns 1 if
     * there are no items or none match.
     */
    public float getRatioByIndex(int index) {
        if (items != null) {
            for (TimelineSticker s: items) {
                if (s.effectData != null && s.effectData.id == index) {
                    return getItemYOffset(s);
                }
            }
        }
        return 1;
    }

    @Override
    public void onScaleBegin(BitmapSticker sticker) {

    }

    /**
     * Clearing the selection here means `onGestureFinish` acts only on an item picked during this
     * gesture, such as one set by `onRotateUpdate`.
     */
    @Override
    public void onGestureBegin() {
        selectedSticker = null;
        invalidate();
    }

    @Override
    public void onGestureUpdate() {

    }

    @Override
    public void onGestureFinish() {
        // The item is first removed from the layout. Then its effect data is removed from each
        // controller lane; `List.remove` drops the first equal entry and leaves the list unchanged
        // if there is none. Once the layout holds no items, the activity is told to refresh its
        // panels, so `listener` must be a `VideoMainActivity`.
        if (selectedSticker == null) return;
        TimelineSticker the = null;
        for (TimelineSticker s: items) {
            if (s.equals(selectedSticker)) {
                the = selectedSticker;
                break;
            }
        }
        if (the != null) {
            super.removeItem(the);
            invalidate();
            if (stickerController != null && stickerController.track != null && the.effectData != null) {
                List<EffectData> data = stickerController.track.firstLane;
                if (data != null) {
                    data.remove(the.effectData);
                }
                List<EffectData> data2 = stickerController.track.secondLane;
                if (data2 != null) {
                    data2.remove(the.effectData);
                }
                List<EffectData> data3 = stickerController.track.thirdLane;
                data3.remove(the.effectData);
            }
        }
        if (getCount() <= 0 && listener != null) {
            ((VideoMainActivity) listener).updatePanels();
        }
    }

    @Override
    public void onScaleUpdate(BitmapSticker sticker) {

    }

    @Override
    public void onRotateBegin(BitmapSticker sticker) {

    }

    @Override
    public void onRotateUpdate(BitmapSticker sticker) {
        // Maps the rotated `BitmapSticker` back to its timeline item through `effectData.sticker`;
        // the first match becomes the selection.
        if (sticker == null) return;
        for (TimelineSticker s: items) {
            if (sticker.equals(s.effectData.sticker)) {
                selectedSticker = s;
                invalidate();
                break;
            }
        }
    }

    @Override
    public void addItem(TimelineSticker timeline) {
        // A newly added item becomes the selection, so it is drawn with handles straight away.
        selectedSticker = timeline;
        super.addItem(selectedSticker);
    }

    @Override
    public void drawItem(Canvas canvas, TimelineSticker timeline) {
        TimelineSticker item = timeline;
        if (item == null || canvas == null) return;
        // Handle bitmaps are loaded on first use and loaded again if they have been recycled.
        if (leftHandle == null || leftHandle.isRecycled()) {
            leftHandle = BitmapLoader.loadResource(getResources(), R.drawable.d_seek_l);
        }
        if (rightHandle == null || rightHandle.isRecycled()) {
            rightHandle = BitmapLoader.loadResource(getResources(), R.drawable.d_seek_r);
        }

        // onItemDown builds its hit rects from this same ratio, so drawing and hit-testing stay
        // aligned.
        handleRatio = (float) leftHandle.getWidth() / (float) leftHandle.getHeight();

        paint.setColor(0xFF9E49A3);
        // The same width formula appears in `onItemDown` and `onDragMove`, so the three must
        // change together. Example: a duration of 6000 with `pixelsPerSecondScale` 90 gives
        // 6000/3000×90 = 180 px. A zero or negative duration draws nothing.
        float lineWidth = (item.endTime - item.startTime) / 3000f * VPAdapter.pixelsPerSecondScale;
        if (lineWidth <= 0) return;
        // When collapsed, each item is a single line. When expanded, it is a rounded block with a
        // thumbnail and, if selected, handles.
        if (!expanded) {
            canvas.drawLine(item.left, item.top + lineHeight / 2f, item.left + lineWidth,
                    item.top + lineHeight / 2, paint);
        } else {
            RectF rect = new RectF(item.left, item.top, item.left + lineWidth, item.top + areaHeight);
            // 绘制圆角矩形
            canvas.drawRoundRect(rect, areaRadius, areaRadius, paint);

            // 绘制缩略图
            Bitmap bitmap = null;
            if (item.effectData != null && item.effectData.sticker != null) {
                bitmap = item.effectData.sticker.getBitmap();
            }
            if (bitmap == null || bitmap.isRecycled()) return;
            // Example: block height 50 and padding 5 give `thumbHeight` 40. A 200×100 bitmap
            // (ratio 2) gives a width of 80 and a target of 80×40. A 100×200 bitmap (ratio 0.5)
            // gives a width of 20, and a target height of 20/0.5 = 40.
            int thumbHeight = (int) (rect.height() - padding * 2);

            float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            int thumbWidth = thumbHeight;
            if (ratio > 1) {
                thumbWidth *= ratio;
            } else {
                thumbWidth = (int) (thumbHeight * ratio);
            }

            Rect targetRect = new Rect(
                    (int) (rect.left + padding), (int) (rect.top + padding),
                    (int) (rect.left + padding + thumbWidth), (int) (rect.top + padding + thumbWidth / ratio)
            );

            // The scale factors reduce to the target width and to target width × bitmap height /
            // bitmap width. For the 200×100 case that is 80×40.
            Bitmap thumb = Bitmap.createScaledBitmap(
                    bitmap, (int) (targetRect.width() / (float) bitmap.getWidth() * bitmap.getWidth()),
                    (int) (targetRect.width() / (float) bitmap.getWidth() * bitmap.getHeight()), true
            );

            if (thumb != null && !thumb.isRecycled()) {
                canvas.drawBitmap(thumb, null, targetRect, null);
            }

            // Handles overlap the block ends by areaRadius and reach outward by height ×
            // handleRatio. These are the same rects onItemDown tests.
            if (selectedSticker == item) {
                // Example: height 50, `handleRatio` 0.4 and `areaRadius` 5 give a left handle 20
                // px wide, 15 px outside the block and 5 px inside it.
                if (leftHandle != null && !leftHandle.isRecycled()) {
                    canvas.drawBitmap(
                            leftHandle, null,
                            new RectF(
                                    rect.left - rect.height() * handleRatio + areaRadius,
                                    rect.top,
                                    rect.left + areaRadius,
                                    rect.bottom
                            ), paint
                    );
                }
                if (rightHandle != null && !rightHandle.isRecycled()) {
                    canvas.drawBitmap(
                            rightHandle, null,
                            new RectF(
                                    rect.right - areaRadius,
                                    rect.top,
                                    rect.right + rect.height() * handleRatio - areaRadius,
                                    rect.bottom
                            ), paint
                    );
                }
            }
        }
    }

    /**
     * Registers this view in the controller's callback list before storing it. A null controller
     * or callback list only stores the reference.
     */
    public void setStickerControl(StickerControl controller) {
        if (controller != null && controller.callbacks != null) {
            controller.callbacks.add(this);
        }
        this.stickerController = controller;
    }

    @Override
    public void initResources(Context mContext) {
        // `drawItem` uses `paint` without a null check, so this must run before the first draw.
        if (paint == null) {
            paint = new Paint();
        }
        paint.setAntiAlias(true);
        paint.setDither(true);
        lineHeight = mContext.getResources().getDimension(R.dimen.effect_view_line_height);
        areaHeight = mContext.getResources().getDimension(R.dimen.effect_view_area_height);
        padding = com.blankj.utilcode.util.b_2.b(mContext, 3f);
        areaRadius = mContext.getResources().getDimension(R.dimen.effect_view_area_radius);
        // The stroke is as thick as `lineHeight`, so the collapsed line is centred on `top +
        // lineHeight/2`.
        paint.setStrokeWidth(lineHeight);
    }

    @Override
    public boolean allowParentTouch() {
        // Stops the parent from handling the touch while a handle is being dragged.
        return !draggingLeft && !draggingRight;
    }

    @Override
    public void onTouchCancelled(MotionEvent event) {
        draggingLeft = false;
        draggingRight = false;
    }

    @Override
    public void onItemDown(TimelineSticker t, MotionEvent event) {
        TimelineSticker s = t;
        // Touching a different item only selects it. Touching the selected item, or a null item
        // while one is selected, tests the handles for a drag.
        if (s != null && selectedSticker != s) {
            selectedSticker = s;
            if (s.effectData != null && s.effectData.sticker != null) {
                // The controller is told to select the sticker only if the current time lies in
                // [startTime, endTime).
                if (stickerController != null && stickerController.currentTime >= s.startTime &&
                        stickerController.currentTime < s.endTime) {
                    stickerController.selectSticker(s.effectData.sticker);
                }
            }
            invalidate();
        } else {
            if (selectedSticker == null) return;
            float lineWidth = (selectedSticker.endTime - selectedSticker.startTime) / 3000f * VPAdapter.pixelsPerSecondScale;
            RectF rect = new RectF(selectedSticker.left, selectedSticker.top, selectedSticker.left +
                    lineWidth, selectedSticker.top + areaHeight);
            RectF leftHandleRect = new RectF(
                    rect.left - rect.height() * handleRatio + areaRadius,
                    rect.top,
                    rect.left + areaRadius,
                    rect.bottom
            );
            RectF rightHandleRect =new RectF(
                    rect.right - areaRadius,
                    rect.top,
                    rect.right + rect.height() * handleRatio - areaRadius,
                    rect.bottom
            );

            // The tests are half-open, as in `RectF.contains`. When the block is narrower than
            // 2×`areaRadius`, the two rects overlap and both flags can be set; `onDragMove` then
            // treats the drag as a left drag.
            if (event.getX() >= leftHandleRect.left && event.getX() < leftHandleRect.right &&
                    event.getY() >= leftHandleRect.top && event.getY() < leftHandleRect.bottom) {
                draggingLeft = true;
            }

            if (event.getX() >= rightHandleRect.left && event.getX() < rightHandleRect.right &&
                    event.getY() >= rightHandleRect.top && event.getY() < rightHandleRect.bottom) {
                draggingRight = true;
            }
        }
    }

    @Override
    public void onDragMove(MotionEvent event) {
        // Does nothing without a selection or a listener. On each move, bounds are recomputed from
        // the bottom, middle and top lists; a later list that also holds the sticker overwrites
        // earlier caps.
        if (selectedSticker == null) return;

        if (listener != null) {
            adjustBounds(selectedSticker, bottomItems);
            adjustBounds(selectedSticker, middleItems);
            adjustBounds(selectedSticker, topItems);

            float lineWidth = (selectedSticker.endTime - selectedSticker.startTime) / 3000f * VPAdapter.pixelsPerSecondScale;
            RectF rect = new RectF(selectedSticker.left, selectedSticker.top, selectedSticker.left +
                    lineWidth, selectedSticker.top + areaHeight);

            // The left edge follows the finger, first capped at `minStart`, then kept at least
            // 1000 before `endTime`. The length check runs second, so it wins. Example: with
            // `endTime` 5000, a finger time of 4700 becomes 4000.
            if (draggingLeft) {
                long time = VPAdapter.pixelsToTime(((VideoMainActivity) listener).toTimelinePosition(
                        event.getX()));
                if (time <= selectedSticker.minStart) {
                    time = selectedSticker.minStart;
                }
                if (selectedSticker.endTime - time < 1000) {
                    time = selectedSticker.endTime - 1000;
                }
                // Time back to screen x: the timeline pixels plus anchorX, minus scrollOffset.
                selectedSticker.left = VPAdapter.timeToPixels(time) + ((VideoMainActivity) listener).anchorX
                        - ((VideoMainActivity) listener).scrollOffset;
                selectedSticker.startTime = time;
                selectedSticker.effectData.startTime = time;

            } else if (draggingRight) {
                long time = VPAdapter.pixelsToTime(((VideoMainActivity) listener).toTimelinePosition(
                        event.getX()));
                if (time >= selectedSticker.maxEnd) {
                    time = selectedSticker.maxEnd;
                }
                if (time - selectedSticker.startTime < 1000) {
                    time = selectedSticker.startTime + 1000;
                }
                selectedSticker.endTime = time;
                selectedSticker.effectData.endTime = time;
            }

            invalidate();
        }
    }

    @Override
    public void onItemUp(TimelineSticker t, MotionEvent event) {
        TimelineSticker s = t;
        draggingLeft = false;
        draggingRight = false;
    }
}
