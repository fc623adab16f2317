/*
 * A panel for choosing a filter. It inflates its layout, lists the filters horizontally with the
 * current one preselected, and closes on either the confirm or the cancel button. It also acts as
 * a Playable whose start, pause and isPlaying delegate to filterPlayback when one is assigned, and
 * as the playback listener that stops that player once progress reaches the total. Closing stops
 * and releases filterPlayback, then reattaches the activity's main playback, shows its tool layout
 * and may resume playback.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.adapter.FilterAdapter;
import com.video.editor.effect.cut.lib.filter.gpu.GPUFilterType;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.BaseMedia;

import timeline.Playable;
import editor.playback.PlaybackController;

public class FilterView extends FrameLayout implements PlaybackController.PlaybackListener, Playable, FilterAdapter.FilterSelectListener {
    public View sureButton;
    /**
     * Optional player for this panel; while it is null the Playable methods do nothing and
     * isPlaying is false. close releases it and sets it back to null.
     */
    public PlaybackController filterPlayback;

    public OnFilterListener listener;

    public FilterView(@NonNull Context context, BaseMedia type) {
        super(context);
        // A null media passes a null filter type to the adapter.
        initView(context, type == null ? null : type.filterType);
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    public final void initView(Context context, GPUFilterType type) {
        setClickable(true);

        LayoutInflater.from(context).inflate(R.layout.layout_filter, this, true);

        sureButton = findViewById(R.id.filter_sure);
        // Confirm and cancel share the same handler, close.
        sureButton.setOnClickListener(v -> close());

        findViewById(R.id.filter_cancel).setOnClickListener(v -> close());

        RecyclerView list = findViewById(R.id.filter_list);
        list.setLayoutManager(
                new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        FilterAdapter adapter = new FilterAdapter(type);
        adapter.listener = this;
        list.setAdapter(adapter);

        // The scroll is posted so it runs after the list is attached, bringing the adapter's
        // selected position into view.
        list.post(() -> list.scrollToPosition(adapter.selectedPos));
    }

    @Override
    public void onMediaChanged(BaseMedia type) {

    }

    @Override
    public void onReadyChanged(boolean ready) {
        // Forwards readiness to the activity; the listener must be a VideoMainActivity, or the
        // cast throws.
        OnFilterListener l = listener;
        if (l != null) {
            ((VideoMainActivity) l).onReadyChanged(ready);
        }
    }

    @Override
    public void onProgress(long current, long total) {
        // Stops playback once current reaches or passes total; nothing happens without a player.
        if (current >= total && filterPlayback != null) {
            filterPlayback.finishPlayback();
        }
    }

    @Override
    public boolean isPlaying() {
        return filterPlayback != null && filterPlayback.isTicking();
    }

    @Override
    public void start() {
        // Starting only when idle keeps an already ticking player from being restarted.
        if (filterPlayback != null && !filterPlayback.isTicking()) {
            filterPlayback.startPlayback();
        }
    }

    @Override
    public void pause() {
        // Pause uses finishPlayback, the same call used when progress reaches the end.
        if (filterPlayback != null && filterPlayback.isTicking()) {
            filterPlayback.finishPlayback();
        }
    }

    public void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Stops the player before releasing it; filterPlayback is then set to null, so later
        // start, pause and onProgress do nothing.
        if (filterPlayback != null) {
            filterPlayback.finishPlayback();
            filterPlayback.release();
        }
        filterPlayback = null;

        OnFilterListener l = listener;
        if (l != null) {
            // The listener must be a VideoMainActivity. Its filterView reference is cleared and
            // its main playback is attached again.
            VideoMainActivity activity = (VideoMainActivity) l;
            activity.filterView = null;
            ViewGroup group = activity.fullToolLayout;
            if (group != null) {
                group.setVisibility(VISIBLE);
            }
            activity.attachPlayback(activity.playback);
            // activeOverlay is cleared only while it still refers to a FilterView, leaving other
            // overlays in place.
            if (activity.activeOverlay instanceof FilterView) {
                activity.activeOverlay = null;
            }
            // 返回主界面后恢复播放
            PlaybackController mainPlayer = activity.playback;
            // Playback resumes when there are clips and the main player is not already ticking;
            // opening the panel stopped it, so startPlayback restarts from the first clip.
            if (mainPlayer != null && !mainPlayer.isTicking() && mainPlayer.mediaList.size() > 0) {
                activity.playback.startPlayback();
            }
        }
    }

    /**
     * Extends ClipView.ClipListener without adding methods.
     */
    public interface OnFilterListener extends ClipView.ClipListener {

    }

    public void setListener(OnFilterListener listener) {
        this.listener = listener;
    }
}
