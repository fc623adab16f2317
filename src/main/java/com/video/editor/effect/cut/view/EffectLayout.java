/*
 * Abstract timeline strip that lays effect items out in three rows (bottom, middle, top), places
 * new items into the first free gap at a given x, and draws each item through the subclass's
 * drawItem. Item geometry lives on the items themselves: left is a pixel x derived from startTime,
 * and top is the y of the item's row. The row sub-lists are kept sorted by left so gap searches
 * can scan them in order. The view has a collapsed and an expanded height; setOpen resizes it and
 * remaps every item's top between the two layouts. Item hit-testing and the item and drag
 * callbacks run only while expanded, and touch events are also forwarded to a linked RecyclerView
 * depending on allowParentTouch and on whether a drag or an item hit happened.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.video.editor.effect.cut.adapter.VPAdapter;
import com.video.editor.effect.cut.mainvideo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timeline.TimelineItem;

/**
 * 主时间轴 用于显示特效
 */
public abstract class EffectLayout<T extends TimelineItem> extends View {

    /**
     * Target for forwarded touch events; while it is null (before setBro), events only go through
     * this view's own dispatch.
     */
    public RecyclerView recyclerView;//触摸事件联动的列表

    //所有的元素
    public List<T> items = new ArrayList<>();
    //三个区域的元素
    public List<T> bottomItems = new ArrayList<>();
    /**
     * These row lists hold the same item objects as items. addItem files each item into exactly
     * one of them by its top and re-sorts that list by left, and placeInLane relies on that order.
     */
    public List<T> middleItems = new ArrayList<>();
    public List<T> topItems = new ArrayList<>();

    /**
     * Stored by setIEffectInterface; OnEffectListener declares no methods, so nothing here calls
     * it.
     */
    public OnEffectListener listener;//特效回调

    /**
     * 绘制特效UI
     *
     * @param canvas 绘制画布
     * @param item   特效元素
     */
    public abstract void drawItem(Canvas canvas, T item);

    /**
     * 初始化绘制特效使用的变量
     *
     * @param context 上下文
     */
    public abstract void initResources(Context context);

    /**
     * Orders by left ascending and returns 0 on ties, so Collections.sort, being stable, keeps
     * items with equal left in insertion order.
     */
    public Comparator<T> comparator = (o1, o2) -> o1.left < o2.left ? -1 : (o1.left > o2.left ? 1 : 0);//按照item起始位置进行排序

    /**
     * Chooses the row height for every geometric calculation: effect_view_area_height when true,
     * effect_view_line_height when false. Change it through setOpen, which also resizes the view
     * and remaps item tops.
     */
    public boolean expanded = false; // 是否展开特效
    public boolean longPressed = false; //是否长按
    /**
     * Consumed by the first setLayoutParams call so that openAttr is applied once.
     */
    public boolean pendingOpenSync = true; //首次设置布局参数时是否同步展开状态
    /**
     * Read from the EffectLayout_open XML attribute in initView.
     */
    public boolean openAttr = false; //是否默认打开特效列表
    /**
     * Touch position at ACTION_DOWN, used to measure movement against touchSlop.
     */
    public float downX, downY;
    /**
     * Replaced in initView by the device's scaled touch slop; 3 is only the field's starting
     * value.
     */
    public float touchSlop = 3f; // 触摸滑动/拖动的阈值，默认3像素
    /**
     * Set once movement exceeds touchSlop and stays true until the next ACTION_DOWN, so a finger
     * that drags away and back still counts as a drag on ACTION_UP.
     */
    public boolean dragging = false;

    /**
     * Hooks with empty defaults for subclasses. onDragMove fires on each move past touchSlop while
     * expanded; onItemDown and onItemUp receive the item under the finger or null, and onItemUp
     * also gets null after any drag.
     */
    public void onDragMove(MotionEvent e) {
    }

    public void onItemDown(T item, MotionEvent e) {
    }

    public void onItemUp(T item, MotionEvent e) {
    }

    public void onTouchCancelled(MotionEvent e) {
    }

    /**
     * Called from the long-click listener set in initView, whether or not the view is expanded.
     */
    public void onLongPressed() {
    }

    /**
     * When true, ACTION_DOWN and ACTION_MOVE are also sent to recyclerView, ACTION_CANCEL goes to
     * it instead of this view, and an ACTION_UP with no drag and no item hit stays with this view.
     */
    public boolean allowParentTouch() {
        return true;
    }

    /**
     * 获取特效剪辑总数
     *
     * @return 编辑总数
     */
    public int getCount() {
        return items.size();
    }

    /**
     * @return 特效所有数据
     */
    public List<T> getItemsCopy() {
        // Copies the list, not the items: the returned list can be changed freely, but edits to an
        // element's fields affect this view.
        return new ArrayList<>(items);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public EffectLayout(Context context) {
        super(context);
        // Passes null attrs, so no XML open attribute is read for views created in code.
        initView(context, null);
    }

    /**
     * 设置特效剪辑所在布局
     *
     * @param recyclerView
     */
    public void setBro(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 获取底部最大View位置
     *
     * @return 底部View最大绘制位置
     */
    public float getMaxY() {
        //收起时每行高度
        float itemHeight = getContext().getResources().getDimension(R.dimen.effect_view_line_height);
        //展开时每行高度
        float textHeight = getContext().getResources().getDimension(R.dimen.effect_view_area_height);
        //行间距
        float line_space = getContext().getResources().getDimension(R.dimen.effect_view_line_space);
        //内容总高度
        float contentHeight = getContentHeight(getContext());
        // Returns the top y of the bottom row in the current mode; for example, a collapsed row of
        // 20 with spacing 4 gives content 68 and returns 68 - 20 = 48.
        return contentHeight - (expanded ? textHeight : itemHeight);
    }

    /**
     * 更新所有的特效元素在时间轴上的位置
     *
     * @param updateStartOffset 新初始位置偏移量
     */
    public void updateItemPositions(float updateStartOffset) {
        // Recomputes left from each item's absolute startTime plus the new offset, unlike
        // offsetItems, which adds a delta to the current left; null entries are skipped.
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (item != null) {
                item.left = VPAdapter.timeToPixels(item.startTime) + updateStartOffset;
            }
        }
        invalidate();
    }

    /**
     * 移除特效
     *
     * @param item 特效
     */
    public void removeItem(T item) {
        // Removing from all four lists is harmless for the lists that never held the item, since
        // remove then just returns false. No redraw is requested here.
        if (item != null) {
            items.remove(item);
            bottomItems.remove(item);
            middleItems.remove(item);
            topItems.remove(item);
        }
    }

    /**
     * 更新移动一段距离后特效绘制位置
     *
     * @param updateOffset 新位置偏移量
     */
    public void offsetItems(float updateOffset) {
        // Shifts by a relative amount, so calling it twice with 10 moves items 20 pixels;
        // updateItemPositions resets them from startTime instead.
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (item != null) {
                item.left += updateOffset;
            }
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        ViewGroup bro = recyclerView;

        // Read once per event; ACTION_UP may clear it after a drag or an item hit, so that the
        // release is routed to recyclerView instead of this view.
        boolean allowScroll = allowParentTouch();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Object[] objects = {"eventssfdfasdsf", "down"};
                StringUtils.isSpace("");
                LogUtils.log(Log.ERROR, "", objects);
                // Each new gesture resets drag and long-press state before the hit test.
                dragging = false;
                longPressed = false; // 开始新一轮事件
                downX = e.getX();
                downY = e.getY();
                // 查找按下位置的特效
                if (expanded && getContext() != null) {
                    // The hit box runs from left to left plus the item's duration in pixels, and
                    // from top to top plus the expanded row height. The loop does not break, so
                    // where boxes overlap the last match in items order wins, and null is passed
                    // when nothing is hit.
                    T item = null;
                    float x = e.getX(), y = e.getY();
                    float areaHeight = getContext().getResources().getDimension(R.dimen.effect_view_area_height);
                    for (T it : items) {
                        float x1 = it.left;
                        float x2 = x1 + VPAdapter.timeToPixels(it.endTime - it.startTime);
                        float y1 = it.top;
                        float y2 = y1 + areaHeight;
                        if (x1 <= x && x < x2 && y1 <= y && y < y2) {
                            item = it;
                        }
                    }
                    onItemDown(item, e);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Object[] objects2 = {"eventssfdfasdsf", "move"};
                StringUtils.isSpace("");
                LogUtils.log(Log.ERROR, "", objects2);
                float moveX = e.getX();
                float moveY = e.getY();
                // Movement on either axis beyond touchSlop starts a drag; with touchSlop 8 and a
                // down x of 100, moving to 109 qualifies while 108 does not.
                if (Math.abs(moveX - downX) > touchSlop ||
                        Math.abs(moveY - downY) > touchSlop) {
                    dragging = true;
                    // Removes the long-press check that View's own touch handling schedules, so a
                    // drag that starts before the long-press timeout does not report a long click.
                    cancelLongPress(); // 取消当前长按回调
                    if (expanded) {
                        onDragMove(e);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                longPressed = false;
                // After a drag, onItemUp receives null rather than a hit item, and the pressed
                // state is cleared.
                if (dragging) {
                    if (expanded) {
                        onItemUp(null, e);
                    }
                    setPressed(false);
                    // Clearing allowScroll sends this ACTION_UP to recyclerView below.
                    allowScroll = false;
                } else {
                    // A release without a drag runs the same hit test as ACTION_DOWN. Only a hit
                    // diverts the release to recyclerView; a miss leaves it with this view so that
                    // its click and long-click handling can finish.
                    T item = null;
                    if (getContext() != null) {
                        if (expanded) {
                            float x = e.getX(), y = e.getY();
                            float areaHeight = getContext().getResources().getDimension(R.dimen.effect_view_area_height);
                            for (T it : items) {
                                float x1 = it.left;
                                float x2 = x1 + VPAdapter.timeToPixels(it.endTime - it.startTime);
                                float y1 = it.top;
                                float y2 = y1 + areaHeight;
                                if (x1 <= x && x < x2 && y1 <= y && y < y2) {
                                    item = it;
                                }
                            }
                            onItemUp(item, e);
                            if (item != null) {
                                setPressed(false);
                                allowScroll = false;
                            }
                        }
                    }
                }
                // ACTION_UP reaches exactly one target, and the method reports it as handled
                // either way.
                if (bro != null && !allowScroll) {
                    bro.dispatchTouchEvent(e);
                } else {
                    super.dispatchTouchEvent(e);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                longPressed = false;
                if (expanded) {
                    onTouchCancelled(e);
                }
                // ACTION_CANCEL goes to recyclerView when allowParentTouch holds, otherwise to
                // this view.
                if (bro != null && allowScroll) {
                    bro.dispatchTouchEvent(e);
                } else {
                    super.dispatchTouchEvent(e);
                }
                return true;
        }
        // DOWN, MOVE and any other action are copied to recyclerView when allowed, and this view
        // always dispatches them too, which drives pressed state and long-press detection.
        if (bro != null && allowScroll) {
            bro.dispatchTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }


    /**
     * 获取特效剪辑高度
     *
     * @param context 特效剪辑所在布局
     * @return 所有特效剪辑高度
     */
    public float getContentHeight(Context context) {
        // Returns 0 with no context; otherwise three rows plus two gaps in the current mode, for
        // example rows of 20 and a gap of 4 give 3*20 + 2*4 = 68 when collapsed.
        if (context == null) {
            return 0;
        }
        //收起时每行高度
        float itemHeight = getContext().getResources().getDimension(R.dimen.effect_view_line_height);
        //展开时每行高度
        float textHeight = getContext().getResources().getDimension(R.dimen.effect_view_area_height);
        //行间距
        float line_space = getContext().getResources().getDimension(R.dimen.effect_view_line_space);
        //收缩的高度
        float contentHeight = itemHeight * 3 + line_space * 2;
        //展开的高度
        float expandedContentHeight = textHeight * 3 + line_space * 2;
        return expanded ? expandedContentHeight : contentHeight;
    }

    /**
     * 绘制底部特效UI
     */
    @Override
    public void onDraw(Canvas canvas) {
        // An exception from drawItem skips the remaining items for this frame, but it is caught so
        // drawing does not crash the view.
        try {
            for (int i = 0; i < items.size(); i++) {
                drawItem(canvas, items.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加特效元素
     *
     * @param item 特效元素
     */
    public void addItem(T item) {
        // A null item is ignored, but the view is still invalidated.
        if (item != null) {
            items.add(item);
            //计算item的起始位置
            if (item.top < 0 && getContext() != null) {
                //收起时每行高度
                float itemHeight = getContext().getResources().getDimension(R.dimen.effect_view_line_height);
                //展开时每行高度
                float textHeight = getContext().getResources().getDimension(R.dimen.effect_view_area_height);
                //内容总高度
                float contentHeight = getContentHeight(getContext());
                // A negative top means no row was chosen, so the item goes to the bottom row:
                // content height minus one row.
                item.top = contentHeight - (expanded ? textHeight : itemHeight);
            }
            //设置属于哪个region
            if (item.top == 0) {
                // The row is derived from top: exactly 0 is the top row, at or below half the
                // content height is the bottom row, and anything else is the middle row. With
                // content 68, top 48 is bottom and top 24 is middle. Each insert re-sorts that row
                // by left.
                topItems.add(item);
                Collections.sort(topItems, comparator);//按照起始位置进行排序
            } else if (item.top >= getContentHeight(getContext()) / 2) {
                bottomItems.add(item);
                Collections.sort(bottomItems, comparator);//按照起始位置进行排序
            } else {
                middleItems.add(item);
                Collections.sort(middleItems, comparator);//按照起始位置进行排序
            }
        }
        invalidate();
    }

    /**
     * 插入特效元素
     *
     * @param item  特效元素
     * @param x     插入位置X
     * @param width 期望宽度，不大于0时使用元素默认宽度
     * @return true插入成功 false插入失败
     */
    public boolean insertItem(T item, float x, float width) {
        // Returns false with no context and leaves the item unchanged.
        if (getContext() != null) {
            // 如果已经没有item了
            if (items.size() == 0) {
                // The first item skips the gap search: top -1 makes addItem put it on the bottom
                // row, and its left and endTime stay as the caller set them.
                item.top = -1;
                addItem(item);
                return true;
            }
            // 依次尝试底部、中间、顶部三层
            boolean insert = placeInLane(item, x, width, 0);
            if (!insert) {
                insert = placeInLane(item, x, width, 1);
            }
            if (!insert) {
                insert = placeInLane(item, x, width, 2);
            }
            if (insert) {
                addItem(item);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取某时刻有多少个特效
     *
     * @param time 当前时间点
     * @return 当前时间点特效总数
     */
    public int countItemsAt(long time) {
        // Counts items whose half-open range from startTime to endTime contains time, so an item
        // ending exactly at time is not counted.
        int count = 0;
        for (T item : items) {
            if (time >= item.startTime && time < item.endTime) count++;
        }
        return count;
    }

    /**
     * 获取item所在region
     *
     * @param y y
     * @return -1不在view范围内，0,1,2 region中的某一个
     */
    public int getRegionAt(float y) {
        //收起时每行高度
        float itemHeight = getContext().getResources().getDimension(R.dimen.effect_view_line_height);
        //展开时每行高度
        float textHeight = getContext().getResources().getDimension(R.dimen.effect_view_area_height);
        //行间距
        float line_space = getContext().getResources().getDimension(R.dimen.effect_view_line_space);
        // 计算底部栏（region=0）的有效范围
        if (y < getHeight() && y >= getContentHeight(getContext()) - (expanded ? textHeight : itemHeight)) {
            // Bands use the current row height h and gap s: bottom runs from content minus h up to
            // the view height, middle from h + s up to content minus h, and top from 0 up to h +
            // s, so the top band includes the gap below it. With h 20 and s 4: top is 0 to 24,
            // middle 24 to 48, bottom from 48. A y below 0, or at or past getHeight(), gives -1.
            return 0;
        }
        // 计算中间栏（region=1）的有效范围
        if (y < getContentHeight(getContext()) - (expanded ? textHeight : itemHeight) && y >= (expanded ? textHeight : itemHeight) + line_space) {
            return 1;
        }
        // 计算顶部栏（region=2）的有效范围
        if (y < (expanded ? textHeight : itemHeight) + line_space && y >= 0) {
            return 2;
        }
        return -1; // 点击无效
    }

    /**
     * 获取item绘制的y轴相对偏移坐标
     *
     * @param item 当前item
     * @return item绘制的y轴相对偏移坐标
     */
    public float getItemYOffset(T item) {
        Context context = getContext();
        //判断是否展开
        if (expanded) {
            // Expanded tops are already in expanded coordinates, since setOpen remapped them.
            return item.top;
        } else {
            if (context == null) {
                return 0;
            }
            //收起时每行高度
            float itemHeight = context.getResources().getDimension(R.dimen.effect_view_line_height);
            //展开时每行高度
            float textHeight = context.getResources().getDimension(R.dimen.effect_view_area_height);
            //行间距
            float line_space = context.getResources().getDimension(R.dimen.effect_view_line_space);
            //收缩的高度
            float contentHeight = line_space * 2 + itemHeight * 3;
            //展开的高度
            float expandedContentHeight = line_space * 2 + textHeight * 3;
            //item在顶部栏
            if (item.top == 0) {
                return 0;
            }
            // 根据item所在区域计算展开布局下的偏移量
            else {
                // A collapsed top is mapped to its expanded-layout position: 0 stays 0, above half
                // the collapsed height becomes the bottom row, otherwise the middle row. With rows
                // of 20 collapsed, 40 expanded and a gap of 4, top 48 becomes 128 - 40 = 88 and
                // top 24 becomes 44.
                if (item.top > contentHeight / 2) {
                    // 底部栏
                    return expandedContentHeight - textHeight;
                } else {
                    // 中间栏
                    return textHeight + line_space;
                }
            }
        }
    }

    /**
     * Shared by all constructors. initResources runs inside the superclass constructor, before a
     * subclass's own field initializers, and those initializers then overwrite anything it stored
     * in fields that have them.
     */
    public final void initView(Context context, AttributeSet attrs) {
        // Failures while reading attributes are swallowed and leave openAttr false.
        try {
            // 获取自定义属性
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EffectLayout);
            openAttr = typedArray.getBoolean(R.styleable.EffectLayout_open, false);
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        initResources(context); // 初始化绘制所需的变量

        // Returns false, so the long click is not reported as consumed; longPressed is cleared
        // again on the next DOWN, UP or CANCEL.
        setOnLongClickListener(view -> {
            longPressed = true; // 标记长按
            onLongPressed();
            return false;
        });
    }

    public EffectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public EffectLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * 在某一层中寻找空位插入
     *
     * @param item  插入的特效
     * @param x     X坐标
     * @param width 期望宽度
     * @param lane  当前某一层
     * @return true有空
     */
    public final boolean placeInLane(T item, float x, float width, int lane) {
        //收起时每行高度
        float itemHeight = getContext().getResources().getDimension(R.dimen.effect_view_line_height);
        //展开时每行高度
        float textHeight = getContext().getResources().getDimension(R.dimen.effect_view_area_height);
        //行间距
        float line_space = getContext().getResources().getDimension(R.dimen.effect_view_line_space);
        List<T> effects;
        float laneY;
        // Lane 0 is the bottom row, 1 the middle and 2 the top. laneY is that row's top in the
        // current mode, and any other lane number fails.
        if (lane == 0) {
            effects = bottomItems;
            laneY = getContentHeight(getContext()) - (expanded ? textHeight : itemHeight);
        } else if (lane == 1) {
            effects = middleItems;
            laneY = line_space + (expanded ? textHeight : itemHeight);
        } else if (lane == 2) {
            effects = topItems;
            laneY = 0f;
        } else {
            return false;
        }
        // endX is the right edge of the previous item in the row. It starts at -1 so the first gap
        // begins at the left edge, and the items are scanned in left order as kept by addItem.
        float endX = -1f;
        // For an empty row, use the requested width or else the item's default, clamped so the
        // item stops at the view's right edge; with view width 1000, x 900 and width 200, the
        // width becomes 100.
        if (effects.size() == 0) {
            if (width <= 0) {
                width = item.getDefaultWidth(getContext());
            }
            float itemWidth = width;
            if (itemWidth <= 0 || x + itemWidth > getWidth()) {
                itemWidth = getWidth() - x;
            }
            item.left = x;
            item.top = laneY;
            // Width converts to duration at pixelsPerSecondScale pixels per 3000 ms: with a scale
            // of 100, 150 pixels adds 4500 ms to startTime. left is set to x, not derived from
            // startTime.
            item.setEndTime((long) (item.startTime + itemWidth / VPAdapter.pixelsPerSecondScale * 3000f));
            return true;
        }
        for (T data : effects) {
            // x fits before data when it is at or after the previous item's end and strictly
            // before data.left. The top is copied from that neighbour.
            if (data.left > x && x >= endX) {
                float itemWidth = width;
                // The width is cut to the gap, so x 100 before an item at 160 with width 100 gets
                // 60. A width of 0 or less fills the whole gap here, rather than using the default
                // width.
                if (itemWidth <= 0 || x + itemWidth > data.left) {
                    itemWidth = data.left - x;
                }
                item.left = x;
                item.top = data.top;
                item.setEndTime((long) (item.startTime + itemWidth / VPAdapter.pixelsPerSecondScale * 3000f));
                return true;
            }
            // Right edge of this item from its duration, the inverse of the pixel-to-time
            // conversion above.
            endX = data.left + ((data.endTime - data.startTime) / 3000f * VPAdapter.pixelsPerSecondScale);
        }
        // After the last item, x must be at or past its end and inside the view. If x falls inside
        // any existing item, no branch matches and the caller moves on to the next row.
        if (getWidth() > x && x >= endX) {
            if (width <= 0) {
                width = item.getDefaultWidth(getContext());
            }
            float itemWidth = width;
            if (itemWidth <= 0 || x + itemWidth > getWidth()) {
                itemWidth = getWidth() - x;
            }
            item.left = x;
            item.top = laneY;
            item.setEndTime((long) (item.startTime + itemWidth / VPAdapter.pixelsPerSecondScale * 3000f));
        } else {
            return false;
        }
        return true;
    }

    /**
     * 时间轴特效数据源回调接口
     */
    public interface OnEffectListener {

    }

    /**
     * 设置特效处理监听回调
     *
     * @param listener
     */
    public void setIEffectInterface(OnEffectListener listener) {
        this.listener = listener;
    }


    /**
     * The first time layout params are assigned, the XML open state is applied through setOpen;
     * before that there are no params to resize.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (pendingOpenSync) {
            pendingOpenSync = false;
            setOpen(openAttr);
        }
    }

    /**
     * 设置展开状态
     *
     * @param open true展开 false收缩
     */
    public void setOpen(boolean open) {
        // 如果状态没有改变，直接返回
        if (this.expanded == open) {
            return;
        }
        // expanded changes before the null check below, so without layout params or context the
        // flag flips while the height and item tops keep the old layout.
        this.expanded = open;
        ViewGroup.LayoutParams params = getLayoutParams();
        Context context = getContext();
        if (context == null || params == null) {
            return;
        }
        //收起时每行高度
        float itemHeight = getContext().getResources().getDimension(R.dimen.effect_view_line_height);
        //展开时每行高度
        float textHeight = getContext().getResources().getDimension(R.dimen.effect_view_area_height);
        //行间距
        float line_space = getContext().getResources().getDimension(R.dimen.effect_view_line_space);
        //收缩的高度
        float contentHeight = line_space * 2 + itemHeight * 3;
        //展开的高度
        float expandedContentHeight = line_space * 2 + textHeight * 3;
        // When expanding, tops above half the collapsed height move to the expanded bottom row,
        // other non-zero tops go to the expanded middle row, and 0 stays. Collapsing uses half the
        // expanded height as the threshold. With rows of 20 collapsed, 40 expanded and a gap of 4,
        // bottom 48 maps to 88 and back, and middle 24 maps to 44 and back, so row list membership
        // stays valid.
        if (expanded) {
            params.height = (int) (expandedContentHeight);
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                if (item.top == 0) {
                    // 顶部栏保持位置不变
                    item.top = 0;
                } else if (item.top > contentHeight / 2) {
                    // 底部栏，向下平移
                    item.top = expandedContentHeight - textHeight;
                } else {
                    // 中间栏
                    item.top = textHeight + line_space;
                }

            }
        } else {
            params.height = (int) (contentHeight);
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                if (item.top == 0) {
                    // 顶部栏保持位置不变
                    item.top = 0;
                } else if (item.top > expandedContentHeight / 2) {
                    // 底部栏，向上平移
                    item.top = contentHeight - itemHeight;
                } else {
                    // 中间栏
                    item.top = itemHeight + line_space;
                }
            }
        }
        // Reassigning the params applies the new height; if the one-time openAttr sync has not run
        // yet, this call also triggers it.
        setLayoutParams(params);
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding collapses the view, so height and tops return to the collapsed layout and a
        // later setOpen(true) goes through the full resize and remap.
        if (visibility == GONE || visibility == INVISIBLE) {
            setOpen(false);
        }
    }
}
