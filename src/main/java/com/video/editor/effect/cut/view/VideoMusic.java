/*
 * Draws music clips on a timeline strip and lets the user move them: when expanded, each clip is a
 * rounded bar with an icon and its media path; when collapsed, it is a thin line. A touch-down
 * records the pressed clip, and a long press (only when expanded) makes it the selected clip and
 * saves its starting position and times. Each drag move then updates its row, left edge and times
 * and sets canDrop. A touch-up either opens the clip as a tap or settles the drag. selectedItem,
 * the origin fields and canDrop are shared across that sequence, and playback is stopped while
 * dragging and re-seeked when the drag ends.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.b_2;
import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.adapter.VPAdapter;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.MusicMedia;

import timeline.MusicTrack;
import timeline.TimelineItem;

import editor.playback.PlaybackController;

import app.resource.EventTracker;

import java.util.ArrayList;
import java.util.List;

//音频轨道
public class VideoMusic extends EffectLayout<MusicTrack>
{
    //音频轨道显示文字和提示
    public boolean showDragHint = false;

    /**
     * Declares no methods; the object passed to setListener is cast to VideoMainActivity in this
     * class to reach showMusicView and the playback controller, so it must be that activity for
     * those calls to work.
     */
    public interface VideoMusicListener
    {

    }

    //暂停播放音频
    public VideoMusicListener listener2;

    public void setListener(VideoMusicListener listener)
    {
        listener2 = listener;
    }

    public VideoMusic(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public VideoMusic(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VideoMusic(Context context)
    {
        super(context);
    }



    @Override
    //初始化画笔、尺寸和图标
    public void initResources(Context context)
    {

        // An existing Paint is reused if this runs again; only its flags and stroke width are
        // reset.
        if (paint == null)
        {
            paint = new Paint();
        }
        //抗锯齿的画笔
        paint.setAntiAlias(true);
        //抗抖动的画笔
        paint.setDither(true);

        lineHeight = context.getResources().getDimension(R.dimen.effect_view_line_height);
        areaHeight = context.getResources().getDimension(R.dimen.effect_view_area_height);
        padding = b_2.b(context, 5.0f);
        textSize = b_2.b(context, 10.0f);
        areaRadius = context.getResources().getDimension(R.dimen.effect_view_area_radius);

        // With a stroke as wide as lineHeight, the collapsed line drawn at item.top + lineHeight /
        // 2 covers item.top to item.top + lineHeight.
        paint.setStrokeWidth(lineHeight);

        icon = context.getResources().getDrawable(R.drawable.icon_music_f);
    }

    public Paint paint;
    public float lineHeight;
    public float areaHeight;
    public float padding;
    public Drawable icon;
    public float textSize;
    public float areaRadius;
    /**
     * Clip being dragged; it is set only by onLongPressed and cleared on every release, so null
     * means no drag is in progress.
     */
    public MusicTrack selectedItem = null;
    /**
     * Clip under the last touch-down, kept so a later long press can make it the dragged clip.
     */
    public MusicTrack pressedItem = null;
    /**
     * Position and times of the dragged clip when the long press began (-1 before the first drag);
     * drag offsets are added to them, and a rejected drop restores them.
     */
    public float originX = -1;
    public float originY = -1;
    public long originStart = -1;
    public long originEnd = -1;
    /**
     * X of the touch-down; drag offsets are measured from here, not from the point where the long
     * press fired.
     */
    public float touchDownX = -1;
    /**
     * Whether the current drag position is a valid drop; it is cleared when the start time goes
     * below zero or the clip overlaps another clip in the target row.
     */
    public boolean canDrop = true;

    //音频选择，开始拖拽或短按
    @Override
    public void onItemDown(MusicTrack item, MotionEvent event)
    {
        pressedItem = item;
        touchDownX = event.getX();
    }

    @Override
    //短按的时候
    public void onItemUp(MusicTrack item, MotionEvent event)
    {
        // A release with no drag in progress counts as a tap and opens the clip's music view;
        // after a drag this branch is skipped even though item is set.
        if (listener2 != null && item != null && selectedItem == null)
        {
            //选择的音频
            ((VideoMainActivity) listener2).showMusicView(item);
        }

        //当你长按了拖动到一个不合适的位置时，有放回原处理
        if (selectedItem != null)
        {
            //音频拖拽不合适恢复视频轨道的拖拽
            if (!canDrop)
            {
                // A rejected drop is first retried at time zero in the row where the clip was
                // dropped, keeping its length: a clip at 2000–5000 becomes 0–3000, and its left
                // edge moves back by timeToPixels(2000).
                long duration = selectedItem.endTime - selectedItem.startTime;
                // Row 2 maps to topItems, row 1 to middleItems, and any other value to
                // bottomItems, the same mapping onDragMove uses.
                int listNum = getRegionAt(selectedItem.top);
                List<MusicTrack> itemList = null;
                if (listNum == 2)
                {
                    itemList = topItems;
                }
                else if (listNum == 1)
                {
                    itemList = middleItems;
                }
                else
                {
                    itemList = bottomItems;
                }


                selectedItem.left = originX - VPAdapter.timeToPixels(originStart);
                selectedItem.setStartTime(0);
                selectedItem.setEndTime(duration);

                boolean cannotDrop = false;
                // Together the four tests catch any overlap and count shared end points: a clip at
                // 3000–6000 blocks the retried 0–3000 because 3000 lies in both.
                for (int i = 0; i < itemList.size(); i++)
                {
                    MusicTrack item1 = itemList.get(i);
                    if (item1 != selectedItem)
                    {
                        if (selectedItem.startTime >= item1.startTime &&
                                selectedItem.startTime <= item1.endTime)
                        {
                            cannotDrop = true;
                            break;
                        }
                        else if (item1.startTime >= selectedItem.startTime &&
                                item1.startTime <= selectedItem.endTime)
                        {
                            cannotDrop = true;
                            break;
                            //判断添加到这一行是不是对的
                        }
                        else if (selectedItem.endTime >= item1.startTime &&
                                selectedItem.endTime <= item1.endTime)
                        {
                            cannotDrop = true;
                            break;
                        }
                        else if (item1.endTime >= selectedItem.startTime &&
                                item1.endTime <= selectedItem.endTime)
                        {
                            cannotDrop = true;
                            break;
                        }
                    }
                }
                // If time zero is also taken, the clip returns to the exact position and times it
                // had before the long press.
                if (cannotDrop)
                {
                    selectedItem.left = originX;
                    selectedItem.top = originY;
                    selectedItem.setStartTime(originStart);
                    selectedItem.setEndTime(originEnd);
                }

                canDrop = true;
            }

            //音频拖拽后放回原位后和视频轨道的结合
            int oriRow = getRegionAt(originY);
            int resRow = getRegionAt(selectedItem.top);
            // The clip joins the new row's list only if it was removed from its starting row's
            // list, so it is never in two lists; a restored clip has its old top and stays put.
            if (oriRow != resRow)
            {
                boolean isDeleted = false;
                if (oriRow == 0)
                {
                    isDeleted = bottomItems.remove(selectedItem);
                }
                else if (oriRow == 1)
                {
                    isDeleted = middleItems.remove(selectedItem);
                }
                else if (oriRow == 2)
                {
                    isDeleted = topItems.remove(selectedItem);
                }

                if (isDeleted)
                {
                    if (resRow == 0)
                    {
                        bottomItems.add(selectedItem);
                    }
                    else if (resRow == 1)
                    {
                        middleItems.add(selectedItem);
                    }
                    else if (resRow == 2)
                    {
                        topItems.add(selectedItem);
                    }
                }
            }

            // The seek target is the controller's own current position, so the playhead is asked
            // to stay where it is.
            if (listener2 != null)
            {
                //刷新播放器
                PlaybackController pl = ((VideoMainActivity) listener2).playback;
                if (pl != null)
                {
                    pl.seekToPosition(pl.position);
                }
            }

        }
        // Cleared after every release, tap or drag, which lets allowParentTouch pass touches to
        // the parent again.
        selectedItem = null;
        invalidate();
    }


    @Override
    //音频轨道拖拽时
    public void onDragMove(MotionEvent event)
    {
        // Moves that arrive before a long press has selected a clip are ignored.
        if (selectedItem == null)
        {
            return;
        }

        float currentY = event.getY();
        // Touch Y is clamped to 0 through the content height before the row is chosen, so dragging
        // past either edge still maps to a row.
        if (currentY < 0)
        {
            currentY = 0;
        }

        float contentHeight = getContentHeight(getContext());
        if (currentY > contentHeight)
        {
            currentY = contentHeight;
        }

        int row = getRegionAt(currentY);

        float lineHeight = getContext().getResources().getDimension(R.dimen.effect_view_line_height);
        float areaHeight = getContext().getResources().getDimension(R.dimen.effect_view_area_height);
        float offset = getContext().getResources().getDimension(R.dimen.effect_view_line_space);

        // Row 2 sits at 0, row 1 one slot plus the gap down, and row 0 or any other value flush
        // with the bottom; the slot is areaHeight when expanded, otherwise lineHeight. With
        // content height 150 and slot 40, row 0's top is 110.
        float top = 0;
        if (row == 0)
        {
            top = getContentHeight(getContext()) - (expanded ? areaHeight : lineHeight);
        }
        else if (row == 1)
        {
            //音频轨拖拽至中间
            top = offset + (expanded ? areaHeight : lineHeight);
        }
        else if (row == 2)
        {
            top = 0;
        }
        else
        {
            top = getContentHeight(getContext()) - (expanded ? areaHeight : lineHeight);
        }
        // A negative top means the content is shorter than one slot; the clip then stays where it
        // was for this move.
        if (top < 0 )
        {
            return;
        }

        selectedItem.top = top;
        // Movement is applied from the saved origin, not step by step, so the left edge and start
        // time always equal origin plus the total offset. The end is set from the new start, so
        // the length never changes.
        float deltaX = event.getX() - touchDownX;
        selectedItem.left = originX + deltaX;

        long dur = selectedItem.endTime - selectedItem.startTime;
        selectedItem.setStartTime(originStart + VPAdapter.pixelsToTime(deltaX));
        selectedItem.setEndTime(selectedItem.startTime + dur);

        List<MusicTrack> itemList = null;
        if (row == 2)
        {
            itemList = topItems;
        }
        else if (row == 1)
        {
            itemList = middleItems;
        }
        else
        {
            itemList = bottomItems;
        }

        //开始时间不能小于0
        if (selectedItem.startTime < 0)
        {
            canDrop = false;
        }
        else
        {
            canDrop = true;
        }

        // Overlap is tested against the clips in the row under the finger, using the same
        // inclusive four-way test as on release.
        for (int i = 0; i < itemList.size(); i++)
        {
            MusicTrack item1 = itemList.get(i);
            if (item1 != selectedItem)
            {
                if (selectedItem.startTime >= item1.startTime &&
                        selectedItem.startTime <= item1.endTime)
                {
                    canDrop = false;
                    break;
                }
                else if (item1.startTime >= selectedItem.startTime &&
                        item1.startTime <= selectedItem.endTime)
                {
                    canDrop = false;
                    break;
                    //判断添加到这一行是不是对的
                }
                else if (selectedItem.endTime >= item1.startTime &&
                        selectedItem.endTime <= item1.endTime)
                {
                    canDrop = false;
                    break;
                }
                else if (item1.endTime >= selectedItem.startTime &&
                        item1.endTime <= selectedItem.endTime)
                {
                    canDrop = false;
                    break;
                }
            }
        }

        invalidate();

        //拖拽时暂停播放
        if (listener2 != null)
        {
            PlaybackController pl = ((VideoMainActivity) listener2).playback;
            if (pl != null && pl.isTicking())
            {
                pl.finishPlayback();
            }
        }
    }

    @Override
    //是否响应触摸: the timeline scrolls along only while no track is being dragged
    public boolean allowParentTouch()
    {
        return selectedItem == null;
    }

    @Override
    //长按开始拖拽音频
    public void onLongPressed()
    {
        // In the collapsed view a long press does nothing, so clips can only be dragged when
        // expanded.
        if (!expanded)
        {
            return;
        }

        // pressedItem may be null when the press missed every clip; then no drag starts, but the
        // view still redraws.
        selectedItem = pressedItem;

        if (selectedItem != null)
        {
            originX = selectedItem.left;
            originY = selectedItem.top;

            originStart = selectedItem.startTime;
            originEnd = selectedItem.endTime;

            //暂停正在播放的音频
            if (listener2 != null)
            {
                PlaybackController pl = ((VideoMainActivity) listener2).playback;
                if (pl != null && pl.isTicking())
                {
                    pl.finishPlayback();
                }
            }

            // Starting a drag hides the "(Long Press To Drag)" hint for good and reports the event
            // through EventTracker.
            showDragHint = false;
            EventTracker.track(getContext(), "vlog", "drag_hint", "drag_hint");
        }

        invalidate();
    }

    @Override
    //音频轨道的轨道绘制
    public void drawItem(Canvas canvas, MusicTrack item)
    {
        if (item == null || canvas == null)
        {
            return;
        }

        // setColor resets alpha, so alpha is set afterwards: the dragged clip is half transparent,
        // and grey at the grey color's own alpha while its position is not a valid drop.
        paint.setColor(0xff9e49a3);
        if (item == selectedItem)
        {
            paint.setAlpha(128);

            if (!canDrop)
            {
                paint.setColor(0x88888888);
            }
        }
        else
        {
            paint.setAlpha(255);
        }


        //音频轨道时间长度
        float duration = (float) (item.endTime - item.startTime) / 3000;
        // Width is the span divided by 3000, times pixelsPerSecondScale: a clip at 0–6000 is 2 ×
        // scale pixels wide. Clips with a zero or negative span are not drawn.
        float width = duration * VPAdapter.pixelsPerSecondScale;
        if (width <= 0)
        {
            return;
        }

        if (!expanded)
        {
            float top = item.top + lineHeight / 2;

            //音频轨道底边
            canvas.drawLine(item.left, top, item.left + width, top, paint);
        }
        else
        {
            //音频轨道
            RectF rect = new RectF();
            rect.left = item.left;
            rect.top = item.top;
            rect.right = item.left + width;
            rect.bottom = item.top + areaHeight;
            //画音频轨道颜色背景
            canvas.drawRoundRect(rect, areaRadius, areaRadius, paint);


            //音频图标
            float llEft = rect.left + padding;
            // The icon is a square inset by padding on the top, left and bottom: with area height
            // 40 and padding 5 it is 30 × 30 at (left + 5, top + 5).
            int top = (int) (rect.top + padding);
            float w = rect.height() + llEft;

            int bottom = (int) (rect.height() + padding + rect.top - padding * 2);
            //音频图标位置
            Rect rect2 = new Rect((int) llEft, top, (int) (w - padding * 2), bottom);

            //画音频图标
            icon.setBounds(rect2);
            icon.draw(canvas);


            //音频名称
            String musicName = item.media != null ? item.media.path : null;
            // The label is the media path, drawn with its baseline on the icon's bottom edge just
            // right of the icon; clips without media get no label and no hint.
            if (!TextUtils.isEmpty(musicName))
            {
                paint.setColor(0xffffffff);
                paint.setTextSize(textSize);
                canvas.drawText(musicName, rect2.right + padding, rect2.bottom, paint);

                //文字右边显示"(长按拖拽)"
                if (showDragHint)
                {
                    paint.setColor(0xffcccccc);
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(textSize);
                    // The hint goes after the label, measured with a separate TextPaint at the
                    // same size, plus one more padding.
                    float len = Layout.getDesiredWidth(musicName, 0, musicName.length(), textPaint);
                    canvas.drawText("(Long Press To Drag)", rect2.right + padding * 2 + len, rect2.bottom, paint);
                }
            }

        }

    }

    public List<MusicMedia> getMusics()
    {
        // Returns null, not an empty list, when there are no clips; if no clip has media, the list
        // is empty.
        if (items.size() > 0)
        {
            List<MusicMedia> musics = new ArrayList<>();
            for (MusicTrack item : items)
            {
                if (item.media != null)
                {
                    // Each returned media object is changed in place: looping is turned on and
                    // speed is overwritten with the clip's value from getItemYOffset.
                    item.media.looping = true;

                    float yOff = getItemYOffset(item);

                    item.media.speed = yOff;

                    musics.add(item.media);
                }
            }
            return musics;
        }

        return null;
    }


}
