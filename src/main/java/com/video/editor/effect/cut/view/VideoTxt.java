/*
 * Shows text effects as bars on a timeline and lets the user select them, drag their start and end
 * edges, and remove them through sticker gestures. Each TimelineText's pixel width comes from its
 * start and end times. When collapsed an item is drawn as a line; when expanded it is a rounded
 * area with its sticker thumbnail, and the selected item also gets two handles. Touching an item
 * selects it and its sticker; touching a handle of the selected item sets dragLeft or dragRight,
 * and onDragMove then moves that edge within bounds taken from neighbouring items. Registered with
 * a StickerControl, it follows the sticker being rotated, and when a gesture ends with an item
 * selected, it removes that item and its effect from the sticker track's lanes.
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

import app.gesture.GestureCallback;
import app.resource.BitmapLoader;
import app.resource.StickerControl;
import app.resource.StickerTrack;
import sticker.BitmapSticker;
import sticker.EffectData;
import timeline.TimelineText;
import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.adapter.VPAdapter;
import com.video.editor.effect.cut.mainvideo.R;

import java.util.List;

public class VideoTxt extends EffectLayout<TimelineText> implements GestureCallback {

    /**
     * Width-to-height ratio of the handle bitmap; a handle is drawn area height times this wide.
     * It is recomputed from leftHandle on every drawItem call, so 0.4 applies only before the
     * first draw.
     */
    public float handleRatio = 0.4f;

    /**
     * Loaded on demand in drawItem and loaded again if recycled.
     */
    public Bitmap leftHandle, rightHandle;
    public Paint paint;

    /**
     * Filled in initResources; lineHeight is also used as the paint's stroke width.
     */
    public float lineHeight, areaHeight, handlePadding, areaRadius;

    public StickerControl stickerControl;
    /**
     * The item that shows handles and whose edges can be dragged; null when nothing is selected.
     */
    public TimelineText selected = null;
    /**
     * Set by a touch inside a handle area and cleared on up or cancel; while either flag is true,
     * allowParentTouch returns false.
     */
    public boolean dragLeft = false, dragRight = false;

    public VideoTxt(Context context) {
        super(context);
    }

    public VideoTxt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTxt(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Limits how far the item may be dragged, based on its neighbours in the given list.
    public final void updateBounds(TimelineText item, List<TimelineText> items) {
        // If the item is not in this list, its bounds stay untouched, which lets onDragMove call
        // this once per lane.
        for (int index = 0; index < items.size(); index++) {
            TimelineText item2 = items.get(index);
            if (item.equals(item2)) {
                // -2 marks an unset bound; every branch below sets both values, so a found item
                // always gets new bounds.
                long minBound = -2, maxBound = -2;
                // An inner item may range from the previous item's end to the next item's start,
                // e.g. neighbours ending at 2000 and starting at 5000 give 2000 to 5000.
                if (index >= 1 && index <= items.size() - 2) {
                    minBound = items.get(index - 1).endTime;
                    maxBound = items.get(index + 1).startTime;
                } else if (index == 0) {
                    minBound = 0L;
                    if (items.size() >= 2) {
                        maxBound = items.get(1).startTime;
                    } else {
                        maxBound = VPAdapter.pixelsToTime(getWidth());
                    }
                } else if (index == items.size() - 1) {
                    minBound = 0L;
                    if (items.size() >= 2) {
                        minBound = items.get(items.size() - 2).endTime;
                    } else {
                        minBound = 0L;
                    }
                    maxBound = VPAdapter.pixelsToTime(getWidth());
                }

                if (minBound != -2 && maxBound != -2) {
                    item.minStart = minBound;
                    item.maxEnd = maxBound;
                }
            }
        }
    }

    /**
     * Clearing the selection here means an item removed in onGestureFinish must have been selected
     * after this gesture began, e.g. by onRotateUpdate.
     */
    @Override
    public void onGestureBegin() {
        selected = null;
        invalidate();
    }

    @Override
    public void onGestureUpdate() {

    }

    /**
     * Removes the selected item if items still contains it, also removes its EffectData from the
     * sticker track's lanes, and asks the activity to update its panels once the layout is empty.
     */
    @Override
    public void onGestureFinish() {
        if (selected == null) {
            return;
        }

        TimelineText removeItem = null;
        // The match uses equals, so a selection that is no longer among items is not removed.
        for (TimelineText item : items) {
            if (item.equals(selected)) {
                removeItem = selected;
                break;
            }
        }

        if (removeItem != null) {
            removeItem(removeItem);

            if (stickerControl != null) {
                StickerTrack track = stickerControl.track;
                if (track != null) {
                    EffectData effect = removeItem.effectData;
                    if (effect != null) {
                        if (track.firstLane != null) {
                            track.firstLane.remove(effect);
                        }

                        if (track.secondLane != null) {
                            track.secondLane.remove(effect);
                        }

                        track.thirdLane.remove(effect);
                    }
                }
            }

            invalidate();
        }

        // Checked whether or not an item was removed, so the panels update whenever the layout is
        // empty when a selection exists at gesture end.
        if (getCount() <= 0) {
            if (listener != null) {
                ((VideoMainActivity) listener).updatePanels();
            }
        }
    }

    @Override
    public void onScaleBegin(BitmapSticker sticker) {

    }

    @Override
    public void onScaleUpdate(BitmapSticker sticker) {

    }

    @Override
    public void onRotateBegin(BitmapSticker sticker) {

    }

    /**
     * Selects the item whose sticker is being rotated, stopping at the first match; a null sticker
     * changes nothing.
     */
    @Override
    public void onRotateUpdate(BitmapSticker sticker) {
        if (sticker == null) {
            return;
        }

        for (TimelineText item2 : items) {
            // Matches by sticker, so item2.effectData must be non-null for every item here.
            if (sticker.equals(item2.effectData.sticker)) {
                selected = item2;
                invalidate();
                return;
            }
        }
    }

    /**
     * A newly added item becomes the selection before the base class stores it.
     */
    @Override
    public void addItem(TimelineText item) {
        selected = item;
        super.addItem(selected);
    }

    @Override
    public void drawItem(Canvas canvas, TimelineText item) {
        if (item == null || canvas == null) {
            return;
        }

        // Missing or recycled handle bitmaps are loaded again before each draw.
        if (leftHandle == null || leftHandle.isRecycled()) {
            leftHandle = BitmapLoader.loadResource(getResources(), R.drawable.d_seek_l);
        }

        if (rightHandle == null || rightHandle.isRecycled()) {
            rightHandle = BitmapLoader.loadResource(getResources(), R.drawable.d_seek_r);
        }
        // e.g. a handle 20 wide and 50 high gives 0.4.
        handleRatio = leftHandle.getWidth() / (float) leftHandle.getHeight();

        paint.setColor(0xFF9E49A3);

        // Width is (endTime - startTime) / 3000 * pixelsPerSecondScale, e.g. times 6000 to 12000
        // give 2 * pixelsPerSecondScale pixels; items with zero or negative width draw nothing.
        float itemWidth = (item.endTime - item.startTime) / 3000.0f * VPAdapter.pixelsPerSecondScale;
        if (itemWidth <= 0.0f) {
            return;
        }

        // When collapsed the item is a line centred in lineHeight; when expanded it is a rounded
        // rectangle areaHeight tall.
        if (!expanded) {
            canvas.drawLine(item.left, item.top + lineHeight / 2.0f,
                    item.left + itemWidth, item.top + lineHeight / 2.0f,
                    paint);
        } else {
            RectF area = new RectF(item.left, item.top,
                    item.left + itemWidth, item.top + areaHeight);
            canvas.drawRoundRect(area, areaRadius, areaRadius, paint);

            EffectData effect = item.effectData;
            Bitmap scaledBitmap = null;
            BitmapSticker sticker = null;
            if (effect != null && (sticker = effect.sticker) != null) {
                scaledBitmap = sticker.getBitmap();
            }

            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                // The thumbnail fills the area height less padding on both sides and keeps the
                // sticker's aspect ratio, e.g. area 60, padding 5 and a 2:1 bitmap give 50 high
                // and 100 wide.
                int dstHeight = (int) (area.height() - (handlePadding * 2.0f));
                float ratio = scaledBitmap.getWidth() / (float) scaledBitmap.getHeight();
                int dstWidth = (int) (dstHeight * ratio);

                Rect dst = new Rect((int) (area.left + handlePadding), (int) (area.top + handlePadding),
                        (int) (area.left + handlePadding + dstWidth),
                        (int) (area.top + handlePadding + dstWidth / ratio));

                // The sticker bitmap is scaled to about dst's width and height, then drawn into
                // dst.
                float dstRatio = dst.width() / (float) scaledBitmap.getWidth();
                Bitmap targetBitmap = Bitmap.createScaledBitmap(scaledBitmap,
                        (int) (scaledBitmap.getWidth() * dstRatio), (int) (scaledBitmap.getHeight() * dstRatio),
                        true);
                if (targetBitmap != null && !targetBitmap.isRecycled()) {
                    canvas.drawBitmap(targetBitmap, null, dst, null);
                }
            }

            // The handles overlap the area ends by areaRadius and extend outward by area height
            // times handleRatio; onItemDown hit-tests the same rectangles.
            if (selected == item) {
                if (leftHandle != null && !leftHandle.isRecycled()) {
                    canvas.drawBitmap(leftHandle, null, new RectF(area.left - area.height() * handleRatio + areaRadius, area.top,
                            area.left + areaRadius, area.bottom), paint);
                }

                if (rightHandle != null && !rightHandle.isRecycled()) {
                    canvas.drawBitmap(rightHandle, null, new RectF(area.right - areaRadius, area.top,
                            area.right + area.height() * handleRatio - areaRadius, area.bottom), paint);
                }
            }
        }
    }

    /**
     * This view is added to the control's callbacks only when that list exists; the control is
     * kept either way for sticker selection and track removal.
     */
    public void setStickerControl(StickerControl stickerControl) {
        if (stickerControl != null && stickerControl.callbacks != null) {
            stickerControl.callbacks.add(this);
        }
        this.stickerControl = stickerControl;
    }

    @Override
    public void initResources(Context context) {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setAntiAlias(true);
        paint.setDither(true);

        lineHeight = context.getResources().getDimension(R.dimen.effect_view_line_height);
        areaHeight = context.getResources().getDimension(R.dimen.effect_view_area_height);
        handlePadding = com.blankj.utilcode.util.b_2.b(context, 5.0f);
        areaRadius = context.getResources().getDimension(R.dimen.effect_view_area_radius);
        paint.setStrokeWidth(lineHeight);
    }

    /**
     * The parent may take touches only while no handle is being dragged.
     */
    @Override
    public boolean allowParentTouch() {
        return !dragLeft && !dragRight;
    }

    @Override
    public void onTouchCancelled(MotionEvent event) {
        dragLeft = false;
        dragRight = false;
    }

    /**
     * A touch on a different item selects it, and selects its sticker too when the playhead lies
     * in [startTime, endTime), e.g. playhead 3000 with an item spanning 2000 to 3000 does not
     * select it. A null item, or the item already selected, falls through to the handle hit test.
     */
    @Override
    public void onItemDown(TimelineText item, MotionEvent event) {
        if (item != null && selected != item) {
            selected = item;
            EffectData effect = selected.effectData;
            if (effect != null) {
                BitmapSticker sticker = effect.sticker;
                if (sticker != null) {
                    if (stickerControl != null) {
                        long playheadTime = stickerControl.currentTime;
                        if (playheadTime >= selected.startTime && playheadTime < selected.endTime) {
                            stickerControl.selectSticker(sticker);
                        }
                    }
                }
            }

            invalidate();
        } else {
            if (selected != null) {
                // The same area and handle rectangles as drawItem are rebuilt from the current
                // selection.
                float itemWidth = (selected.endTime - selected.startTime) / 3000.0f * VPAdapter.pixelsPerSecondScale;
                RectF area = new RectF(selected.left, selected.top,
                        selected.left + itemWidth, selected.top + areaHeight);

                RectF leftArea = new RectF(area.left - area.height() * handleRatio + areaRadius, area.top, area.left + areaRadius, area.bottom);
                RectF rightArea = new RectF(area.right - areaRadius, area.top, area.right + area.height() * handleRatio - areaRadius, area.bottom);

                float x, y;
                x = event.getX();
                y = event.getY();
                // If the item is narrower than twice areaRadius, the two handle areas overlap and
                // both flags can be set; onDragMove then moves the left edge.
                if (x >= leftArea.left && x < leftArea.right
                        && y >= leftArea.top && y < leftArea.bottom) {
                    dragLeft = true;
                }
                if (x >= rightArea.left && x < rightArea.right
                        && y >= rightArea.top && y < rightArea.bottom) {
                    dragRight = true;
                }
            }
        }
    }

    /**
     * Recomputes the selected item's bounds from each lane, then moves the dragged edge to the
     * time under the touch, clamped to its neighbours and to a length of at least 1000.
     */
    @Override
    public void onDragMove(MotionEvent event) {
        if (selected == null || listener == null) {
            return;
        }

        updateBounds(selected, bottomItems);
        updateBounds(selected, middleItems);
        updateBounds(selected, topItems);
        float width = (selected.endTime - selected.startTime) / 3000.0f * VPAdapter.pixelsPerSecondScale;
        RectF area = new RectF(selected.left, selected.top,
                selected.left + width, selected.top + areaHeight);
        if (dragLeft) {
            long start = VPAdapter.pixelsToTime(((VideoMainActivity) listener).toTimelinePosition(event.getX()));
            // The length rule runs after the minStart clamp, so it is applied last, e.g. endTime
            // 5000 with a touch at 4500 gives start 4000.
            if (start <= selected.minStart) {
                start = selected.minStart;
            }

            if (selected.endTime - start < 1000L) {
                start = selected.endTime - 1000L;
            }

            VideoMainActivity activity = (VideoMainActivity) listener;
            // left is set in pixels from the new start: anchorX plus the start's pixel offset
            // minus the current scroll, and effectData.startTime is updated to match.
            selected.left = activity.anchorX + VPAdapter.timeToPixels(start) - activity.scrollOffset;
            selected.startTime = start;
            selected.effectData.startTime = start;
        } else if (dragRight) {
            long end = VPAdapter.pixelsToTime(((VideoMainActivity) listener).toTimelinePosition(event.getX()));

            // The same rules apply on the right, e.g. startTime 2000 with a touch at 2500 gives
            // end 3000, which setEndTime applies.
            if (end >= selected.maxEnd) {
                end = selected.maxEnd;
            }

            if (end - selected.startTime < 1000L) {
                end = selected.startTime + 1000L;
            }

            selected.setEndTime(end);
        }

        invalidate();
    }

    /**
     * Clearing both flags lets the parent take touches again.
     */
    @Override
    public void onItemUp(TimelineText item, MotionEvent event) {
        dragLeft = false;
        dragRight = false;
    }
}
