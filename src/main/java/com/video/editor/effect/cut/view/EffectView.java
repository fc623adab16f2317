/*
 * A panel for editing effects. It inflates its layout and sets up a horizontal preview strip of
 * the media with a pointer offset, a horizontal list of effect operations that reports selections
 * to this view, and a ColorCoverView of colored time ranges. At construction the covers held in
 * coverStore are put into the cover view, and close copies the cover view's covers back before
 * returning control to the hosting activity. While a cover is selected, progressRunnable moves its
 * end to follow playback and finishRunnable stretches it to the media's end. Both runnables
 * convert times to pixels with VPAdapter and add startOffset.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.adapter.EffectOpAdapter;
import com.video.editor.effect.cut.adapter.VPAdapter;
import com.video.editor.effect.cut.adapter.VPItemDecoration;
import com.video.editor.effect.cut.element.MvSpecialEffectRes;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.BaseMedia;

import java.util.List;

import app.particle.CoverHolder;
import app.particle.EffectStore;
import effectui.CancelClickListener;
import effectui.PreviewInitTask;
import effectui.PreviewScrollListener;
import effectui.SureClickListener;
import mainpage.PositionTask;
import editor.playback.PlaybackController;

/**
 * 特效视图类
 * 包含预览列表、特效操作列表和颜色覆盖层，关闭时保存特效数据
 */
public class EffectView extends FrameLayout implements EffectOpAdapter.EffectSelectListener {
    /** 播放控制器 */
    public PlaybackController player;

    /**
     * Passed to PositionTask when the panel closes.
     */
    public int position; // 当前位置索引
    public MvSpecialEffectRes effectRes; // 特效资源对象

    /** 特效监听器 */
    public OnEffectViewListener listener;

    /** 颜色覆盖视图 */
    public ColorCoverView coverView;

    /** 预览列表视图 */
    public RecyclerView previewList;

    /** 确定按钮 */
    public View sureButton;

    /** 重做按钮 */
    public View redoView;

    /** 撤销按钮 */
    public View undoView;

    /** Set once playback has reached the end with an effect running, so it is closed only once. */
    public boolean ending;

    /**
     * Pixel offset added to converted playback times; it is also given to the preview list's item
     * decoration.
     */
    public int startOffset; // 开始位置偏移量
    /**
     * Read in the constructor and written back in close.
     */
    public CoverHolder coverStore; // 特效数据存储对象
    /**
     * The cover whose end the runnables extend; null means nothing is extended.
     */
    public ColorCoverView.Cover selectedCover; // 当前选中的特效区域

    public boolean active = false; // 特效视图是否激活

    /** 按播放进度延伸当前特效区域，每100毫秒刷新一次 */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 100 ms until removed with removeCallbacks. Each tick sets end
            // to the playhead pixel only when the playhead is at or past the cover's start; for
            // example, start 200 with playhead pixel 180 leaves end unchanged.
            if (selectedCover != null) {
                float current = VPAdapter.timeToPixels(player.position) + startOffset;
                ColorCoverView.Cover cover = selectedCover;
                if (cover.start <= current) {
                    cover.end = current;
                }
            }
            coverView.invalidate();
            postDelayed(EffectView.this.progressRunnable, 100L);
        }
    };

    /** 播放结束时把当前特效区域延伸到结尾 */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (selectedCover != null) {
                float current = VPAdapter.timeToPixels(player.position) + startOffset;
                ColorCoverView.Cover cover = selectedCover;
                if (cover.start <= current) {
                    // Uses the same start check as progressRunnable, but sets end to the pixel of
                    // the full duration.
                    cover.end = VPAdapter.timeToPixels(player.duration) + startOffset;
                }
            }
            View view = coverView;
            if (view != null) {
                view.invalidate();
            }
            // Removes only pending posts of this runnable; progressRunnable keeps its own
            // schedule.
            removeCallbacks(EffectView.this.finishRunnable);
        }
    };

    public EffectStore mediaCallback; // 媒体回调接口

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param offset 开始位置偏移量
     * @param data 媒体数据列表
     * @param player 播放控制器
     * @param pos 当前位置索引
     * @param cache 特效缓存数据
     * @param callback 媒体回调接口
     */
    public EffectView(@NonNull Context context, int offset, List<BaseMedia> data, PlaybackController player, int pos, CoverHolder cache, EffectStore callback) {
        super(context);
        position = pos;
        this.player = player;
        startOffset = offset;
        coverStore = cache;
        mediaCallback = callback;
        // Clickable, so touches on the panel are consumed rather than reaching views behind it.
        setClickable(true);

        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_filterview, this, true);

        // 初始化确定按钮
        sureButton = findViewById(R.id.effect_sure);
        sureButton.setOnClickListener(new SureClickListener(this));

        // 初始化取消按钮
        findViewById(R.id.effect_cancel).setOnClickListener(new CancelClickListener(this));

        // 初始化颜色覆盖视图
        coverView = findViewById(R.id.effect_cover);

        // 初始化预览列表
        previewList = findViewById(R.id.feffect_preview);
        previewList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The same offset used for cover pixels is given to the decoration, along with the pointer
        // height.
        previewList.addItemDecoration(new VPItemDecoration(offset, (int) getResources().getDimension(R.dimen.preview_pointer_height)));
        previewList.setAdapter(new VPAdapter(data));
        previewList.addOnScrollListener(new PreviewScrollListener(this, player));
        // Initial positioning is posted, so it runs after the list has been attached and laid out.
        previewList.post(new PreviewInitTask(this, player));

        // 初始化特效操作列表
        RecyclerView effectList = findViewById(R.id.effect_list_v);
        effectList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        EffectOpAdapter adapter = new EffectOpAdapter(getContext());
        // Selections in the operation list call back into this view through EffectSelectListener.
        adapter.listener = this;
        effectList.setAdapter(adapter);

        // 初始化特效数据
        if (coverView != null) {
            if (coverView.covers != null) {
                // Covers and extraCovers are emptied first, then each stored cover object is added
                // to covers. The objects are shared with coverStore, not copied.
                coverView.covers.clear();
            }
            coverView.extraCovers.clear();
            coverView.invalidate();

            if (coverStore.covers != null) {
                for (ColorCoverView.Cover cover : coverStore.covers) {
                    coverView.extraCovers.clear();
                    coverView.covers.add(cover);
                }
            }
        }
    }

    public void close() {
        // Detaches itself first; the rest still runs when there is no parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // 保存特效数据
        if (coverStore != null) {
            // coverStore.covers is replaced only when getCovers returns a list; a null result
            // keeps the stored covers.
            List<ColorCoverView.Cover> data = coverView.getCovers();
            if (data != null) {
                coverStore.covers.clear();
                coverStore.covers.addAll(data);
            }
        }
        OnEffectViewListener l = listener;
        if (l != null) {
            // The listener must be a VideoMainActivity, otherwise this cast throws
            // ClassCastException.
            VideoMainActivity activity = (VideoMainActivity) l;
            ViewGroup group = activity.fullToolLayout;
            if (group != null) {
                group.setVisibility(VISIBLE);
            }
            // Posted to the root layout, so the position update runs after this call returns.
            activity.rootLayout.post(new PositionTask(activity, position));
            View panel = activity.effectOpView;
            if (panel != null) {
                panel.setVisibility(GONE);
            }
        }
    }


    public final void updateButtons() {
        if (coverView != null) {
            // 更新删除按钮状态
            if (undoView != null) {
                // Undo is shown only while at least one cover exists, and redo only while
                // extraCovers has entries. A null button is skipped.
                boolean notEmpty = coverView.covers != null && coverView.covers.size() > 0;
                undoView.setVisibility(notEmpty ? VISIBLE : GONE);
            }
            // 更新重置按钮状态
            if (redoView != null) {
                boolean notEmpty = coverView.extraCovers != null && coverView.extraCovers.size() > 0;
                redoView.setVisibility(notEmpty ? VISIBLE : GONE);
            }
        }
    }

    public interface OnEffectViewListener {
    }

    public void setListener(OnEffectViewListener listener) {
        this.listener = listener;
    }
}
