/*
 * Shows an overlay panel for editing one clip's timing. For a video it offers three modes over a
 * strip of eight thumbnails: mode 0 trims, mode 1 cuts out a middle range, and mode 2 splits at a
 * point. For an image it offers a seek bar that picks a display length in whole seconds. The range
 * widget works in ratios of the clip duration, kept in trimStart/trimEnd, cutStart/cutEnd or
 * splitRatio and shown as times by the update methods, while onProgress and start steer the player
 * around the chosen range. The confirm button checks a one-second minimum, calls close(), then
 * writes in/out points or a duration on media, and for cut and split inserts a second copy through
 * the listener, which must be a VideoMainActivity.
 */
package com.video.editor.effect.cut.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.b_2;
import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.ImageMedia;
import com.video.editor.effect.cut.play.VideoMedia;

import analytics.Logger;

import app.resource.ThumbnailModel;

import editor.playback.PlaybackController;

import timeline.Playable;

public class ClipView extends FrameLayout implements ClipViewRange.ClipRangeListener, PlaybackController.PlaybackListener, Playable {
    public ClipViewRange clipRange;
    /**
     * Editing mode chosen by the tabs: 0 trim, 1 cut, 2 split; the confirm handler, onProgress and
     * start all branch on it.
     */
    public int mode = 0;
    /**
     * Playback used for time labels, minimum-length checks and seeking; while it is null the
     * update methods only store ratios, and close() releases it and sets it back to null.
     */
    public PlaybackController player;

    /**
     * Kept ratio range of the clip in trim mode, from 0 (start) to 1 (end).
     */
    public float trimStart = 0f, trimEnd = 1f;
    /**
     * Trim ratios read from the media when the panel opens; the trim tab restores them after cut
     * or split mode overwrote the labels.
     */
    public float savedTrimStart = 0f, savedTrimEnd = 1f;
    // 剪切模式下的选区 [cutStart, cutEnd)，丢弃此区间
    public float cutStart = 0.25f, cutEnd = 0.75f;
    // 分割模式下的分割点
    public float splitRatio = 0.5f;

    public TextView trimTab, cutTab, splitTab;
    public TextView startText, endText, totalText;
    public BaseMedia media;
    /**
     * Chosen display length of an image in whole seconds, recomputed from the seek bar; confirming
     * with 0 is refused.
     */
    public int imageSeconds = 4;
    public ClipListener listener;
    public View sureButton;


    /**
     * The only constructor that sets media; the other two leave it null, so initViews sets up
     * neither the video nor the image panel for them.
     */
    public ClipView(@NonNull Context context, BaseMedia media) {
        super(context);
        this.media = media;
        initViews(context);
    }

    public ClipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ClipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(Context context) {
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.layout_clip_view, this, true);
        b_2.b(context, 30);

        findViewById(R.id.clip_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        sureButton = findViewById(R.id.clip_sure);
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode branch returns early with a toast when the result would be shorter
                // than 1000 ms, so close() and the media edits happen only after the check passes.
                if (media instanceof VideoMedia) {
                    if (mode == 0) {
                        Logger.event("video_trim", "trim");
                        // Example: duration 10000 ms, trimStart 0.2, trimEnd 0.25 gives 0.05 ×
                        // 10000 = 500 ms, which is under 1000, so the toast shows and the panel
                        // stays open.
                        if (player != null && (trimEnd - trimStart) * player.duration < 1000) {
                            Toast.makeText(getContext(), "video duration is at least 1s", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // close() runs before the new points are written; the points are computed
                        // from media.duration, so releasing the player here does not affect them.
                        close();
                        if (media instanceof VideoMedia) {
                            ((VideoMedia) media).inPoint = (long) (media.duration * trimStart);
                            ((VideoMedia) media).outPoint = (long) (media.duration * trimEnd);
                        }
                        // The listener is cast to VideoMainActivity, so any other ClipListener
                        // would throw ClassCastException here and in close().
                        if (listener != null) {
                            ((VideoMainActivity) listener).reloadAndSeek(media);
                        }
                    }
                    if (mode == 1) {
                        Logger.event("video_trim", "cut");
                        // Both kept parts must reach 1 s: with 10000 ms, cutStart 0.25 and cutEnd
                        // 0.75, each side is 2500 ms and passes.
                        if (player != null && (cutStart * player.duration < 1000f || (1f - cutEnd) * player.duration < 1000f)) {
                            Toast.makeText(getContext(), "video duration is at least 1s", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        close();
                        if (media instanceof VideoMedia) {
                            // 保留 [0, cutStart) + [cutEnd, duration]
                            ((VideoMedia) media).inPoint = 0L;
                            ((VideoMedia) media).outPoint = (long) (media.duration * cutStart);
                            // The original keeps [0, cutStart) and the copy gets [cutEnd, end];
                            // for 10000 ms at 0.25/0.75 they are 0–2500 and 7500–10000, and the
                            // copy is inserted after the original.
                            VideoMedia clone = (VideoMedia) media.copy();
                            clone.inPoint = (long) (media.duration * cutEnd);
                            clone.outPoint = clone.duration;
                            if (listener != null) {
                                ((VideoMainActivity) listener).insertMediaAfter(media, clone);
                            }
                        }
                    }
                    if (mode == 2) {
                        Logger.event("video_trim", "split");
                        // Each side of the split point must reach 1 s; with 10000 ms, splitRatio
                        // 0.05 gives a 500 ms first part and is refused.
                        if (player != null && (player.duration * splitRatio < 1000f || (1f - splitRatio) * player.duration < 1000f)) {
                            Toast.makeText(getContext(), "video duration is at least 1s", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        close();
                        if (media instanceof VideoMedia) {
                            ((VideoMedia) media).inPoint = 0;
                            ((VideoMedia) media).outPoint = (long) (media.duration * splitRatio);
                            // Splitting at 0.5 of 10000 ms leaves the original at 0–5000 and the
                            // copy at 5000–10000, sharing the boundary at 5000.
                            VideoMedia clone = (VideoMedia) media.copy();
                            clone.inPoint = (long) (media.duration * splitRatio);
                            clone.outPoint = clone.duration;
                            if (listener != null) {
                                ((VideoMainActivity) listener).insertMediaAfter(media, clone);
                            }
                        }
                    }
                }

                if (media instanceof ImageMedia) {
                    if (imageSeconds <= 0) {
                        Toast.makeText(getContext(), "image duration is at least 1s", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    close();
                    // Converts whole seconds to milliseconds, e.g. 4 → 4000.
                    media.duration = imageSeconds * 1000L;
                    if (listener != null) {
                        ((VideoMainActivity) listener).reloadAndSeek(media);
                    }
                }

            }
        });
        View videoLayout = findViewById(R.id.video_panel);
        View imageLayout = findViewById(R.id.image_panel);
        if (media instanceof VideoMedia) {
            videoLayout.setVisibility(VISIBLE);
            imageLayout.setVisibility(GONE);
            clipRange = findViewById(R.id.clip_range);
            // An outPoint of -1 is replaced by the full duration before the ratios are computed.
            if (((VideoMedia) media).outPoint == -1)
                ((VideoMedia) media).outPoint = ((VideoMedia) media).duration;
            // Example: inPoint 2000, outPoint 8000, duration 10000 give start ratio 0.2 and end
            // ratio 0.8.
            float trimStartRatio = ((VideoMedia) media).inPoint / (float) media.duration;
            float trimEndRatio = ((VideoMedia) media).outPoint / (float) media.duration;
            if (clipRange != null) {
                clipRange.startRatio = trimStartRatio;
                clipRange.endRatio = trimEndRatio;
                clipRange.invalidate();
            }
            // 记录 trim 的起点/终点，用于切回裁剪模式时恢复
            savedTrimStart = trimStartRatio;
            savedTrimEnd = trimEndRatio;
            updateTrimRange(trimStartRatio, trimEndRatio);

            // Registered after the ratios are set, so the widget starts in trim mode showing the
            // media's current range.
            clipRange.setListener(this);
            clipRange.setClipMode(0);
            ImageView iconView1 = findViewById(R.id.s_i_1);
            ImageView iconView2 = findViewById(R.id.s_i_2);
            ImageView iconView3 = findViewById(R.id.s_i_3);
            ImageView iconView4 = findViewById(R.id.s_i_4);
            ImageView iconView5 = findViewById(R.id.s_i_5);
            ImageView iconView6 = findViewById(R.id.s_i_6);
            ImageView iconView7 = findViewById(R.id.s_i_7);
            ImageView iconView8 = findViewById(R.id.s_i_8);
            // 屏幕宽度减去 40dp
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels - b_2.b(context, 40);
            // In/out points are reset on the object returned by copy() rather than on media, so
            // the thumbnails span the whole clip while the media keeps its trimmed points.
            VideoMedia videoMedia = (VideoMedia) media.copy();
            videoMedia.inPoint = 0;
            videoMedia.outPoint = videoMedia.duration;
            // Eight requests, indices 0 to 7 out of 8, each sized to one eighth of the reduced
            // screen width.
            Glide.with(context).asBitmap().load(new ThumbnailModel(videoMedia, 0, 8, screenWidth / 8, -1)).into(iconView1);
            Glide.with(context).asBitmap().load(new ThumbnailModel(videoMedia, 1, 8, screenWidth / 8, -1)).into(iconView2);
            Glide.with(context).asBitmap().load(new ThumbnailModel(videoMedia, 2, 8, screenWidth / 8, -1)).into(iconView3);
            Glide.with(context).asBitmap().load(new ThumbnailModel(videoMedia, 3, 8, screenWidth / 8, -1)).into(iconView4);
            Glide.with(context).asBitmap().load(new ThumbnailModel(videoMedia, 4, 8, screenWidth / 8, -1)).into(iconView5);
            Glide.with(context).asBitmap().load(new ThumbnailModel(videoMedia, 5, 8, screenWidth / 8, -1)).into(iconView6);
            Glide.with(context).asBitmap().load(new ThumbnailModel(videoMedia, 6, 8, screenWidth / 8, -1)).into(iconView7);
            Glide.with(context).asBitmap().load(new ThumbnailModel(videoMedia, 7, 8, screenWidth / 8, -1)).into(iconView8);

            // 初始化 Tab 按钮
            trimTab = findViewById(R.id.tv_trim);
            cutTab = findViewById(R.id.tv_cut);
            splitTab = findViewById(R.id.tv_split);
            // Selects the trim tab to match the initial mode 0.
            setstate(0);
           
            trimTab.post(new Runnable() {
                @Override
                public void run() {
                    int trimX = (trimTab.getLeft() + trimTab.getRight()) / 2;
                }
            });
            cutTab.post(new Runnable() {
                @Override
                public void run() {
                    int cutX = (cutTab.getLeft() + cutTab.getRight()) / 2;
                }
            });
            splitTab.post(new Runnable() {
                @Override
                public void run() {
                    int splitX = (splitTab.getLeft() + splitTab.getRight()) / 2;
                }
            });

            // 设置 trim 按钮点击事件
            trimTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already active does nothing, so an edited range is
                    // not reset.
                    if (mode != 0) {
                        mode = 0;
                        setstate(0);
                        clipRange.setClipMode(0);
                        // 切回 trim 模式，恢复之前的裁剪起点/终点
                        updateTrimRange(savedTrimStart, savedTrimEnd);
                    }
                }
            });
            cutTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode != 1) {
                        mode = 1;
                        setstate(1);
                        clipRange.setClipMode(1);
                        // 初始化剪切区域为视频中间 1/4 到 3/4
                        updateCutRange(0.25f, 0.75f);
                    }
                }
            });
            splitTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode != 2) {
                        mode = 2;
                        setstate(2);
                        clipRange.setClipMode(2);
                        // 初始化分割点在视频中间
                        updateSplitPoint(0.5f);
                    }
                }
            });

            // Found only after updateTrimRange already ran above, so the first label update in
            // initViews can only happen through these fields once they exist.
            startText = findViewById(R.id.show_txt_1);
            totalText = findViewById(R.id.show_txt_2);
            endText = findViewById(R.id.show_txt_3);
        }
        if (media instanceof ImageMedia) {
            videoLayout.setVisibility(GONE);
            imageLayout.setVisibility(VISIBLE);
            TextView cornerNoteIcon = findViewById(R.id.c_n_i);
            SeekBar seekBar = findViewById(R.id.clip_seekbar);
            // Maps the current duration onto a 0–100 progress as a share of 10 s, e.g. 4000 ms →
            // 40.
            seekBar.setProgress((int) (this.media.getDuration() / 10000f * 100));
            // Posted so the seek bar and label have their laid-out widths before the label is
            // placed over the thumb.
            seekBar.post(new Runnable() {
                @Override
                public void run() {
                    // Truncates to whole seconds: progress 40 → 4 s, 95 → 9 s, and anything below
                    // 10 → 0 s, which confirm refuses.
                    imageSeconds = (int) (seekBar.getProgress() / 100f * 10f);
                    cornerNoteIcon.setText(imageSeconds + "s");
                    float actualLeft = seekBar.getLeft() + seekBar.getPaddingLeft();
                    float usableWidth = seekBar.getWidth() - seekBar.getPaddingStart() - seekBar.getPaddingEnd();
                    // Thumb x is the left edge plus left padding plus the progress fraction of the
                    // padded width; subtracting half the label width centres the label over it.
                    float n = actualLeft + (seekBar.getProgress() / 100f) * usableWidth;
                    float final_n = n - cornerNoteIcon.getWidth() / 2f;
                    cornerNoteIcon.setX(final_n);
                }
            });
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    imageSeconds = (int) (progress / 100f * 10f);
                    cornerNoteIcon.setText(imageSeconds + "s");
                    float actualLeft = seekBar.getLeft() + seekBar.getPaddingLeft();
                    float usableWidth = seekBar.getWidth() - seekBar.getPaddingStart() - seekBar.getPaddingEnd();
                    float n = actualLeft + (seekBar.getProgress() / 100f) * usableWidth;
                    float final_n = n - cornerNoteIcon.getWidth() / 2f;
                    cornerNoteIcon.setX(final_n);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }
    }

    /**
     * Static entry point for setting the tab selection on a given instance.
     */
    public static void setstate(ClipView clipView, int i) {
        clipView.setstate(i);
    }

    @SuppressLint("ResourceType")
    private void setstate(int i) {
        if (trimTab != null) {
            if(i == 0){
                trimTab.setSelected(true);
            }else {
                trimTab.setSelected(false);
            }

        }
        if (cutTab != null) {
            if(i == 1){
                cutTab.setSelected(true);
            }else {
                cutTab.setSelected(false);
            }
        }
        if (splitTab != null) {
            if(i == 2){
                splitTab.setSelected(true);
            }else {
                splitTab.setSelected(false);
            }
        }
    }

    @Override
    public void onMediaChanged(BaseMedia media) {

    }

    @Override
    public void onReadyChanged(boolean playing) {
        if (listener != null) {
            ((VideoMainActivity) listener).onReadyChanged(playing);
        }
    }

    /**
     * Detaches the panel, gives the activity back its tool layout and previous panel, clears its
     * references to this view, then stops and releases the player; it is also safe to call when
     * the panel is not attached.
     */
    public void close() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
        }
        if (listener != null) {
            ((VideoMainActivity) listener).clipView = null;
            if (((VideoMainActivity) listener).fullToolLayout != null)
                ((VideoMainActivity) listener).fullToolLayout.setVisibility(View.VISIBLE);
            ((VideoMainActivity) listener).showPanel(((VideoMainActivity) listener).lastPanel);
            if (((VideoMainActivity) listener).activeOverlay instanceof ClipView)
                ((VideoMainActivity) listener).activeOverlay = null;
        }
        if (player != null) {
            player.finishPlayback();
            player.release();
        }
        player = null;
    }

    @Override
    public void onProgress(long position, long duration) {
        // Playhead as a ratio of duration, drawn as the seek line before any mode-specific jump.
        float r = (float) position / duration;
        if (clipRange != null) {
            clipRange.setSeekLinePosition(r);
        }
        if (mode == 0) {
            // Trim mode stops at the end ratio and jumps forward to trimStart when the playhead is
            // before it, so playback stays inside the kept range.
            if (r >= trimEnd && player != null) {
                player.finishPlayback();
            }
            if (r < trimStart && player != null) {
                long rePos = (long) (player.duration * trimStart);
                player.seekToPosition(rePos);
            }
        }
        // 剪切模式：playhead 到达 cutStart 时跳至 cutEnd（丢弃选区）
        if (mode == 1 && player != null && r >= cutStart && r < cutEnd) {
            long rePos = (long) (player.duration * cutEnd);
            player.seekToPosition(rePos);
        }
    }

    public void setListener(ClipListener listener) {
        this.listener = listener;
    }

    /**
     * Formats milliseconds as minutes:seconds.tenths without zero padding: 83456 → "1:23.4", 61000
     * → "1:1.0".
     */
    public final String formatTime(long ms) {
        long m = ms / 60000;
        long s = (ms % 60000) / 1000;
        long ms2 = (ms % 1000) / 100;
        return String.valueOf(m) + ":" + String.valueOf(s) + "." + String.valueOf(ms2);
    }

    /**
     * Ratios are stored even while player is null; only the time labels need the duration.
     */
    public void updateTrimRange(float startRatio, float endRatio) {
        trimStart = startRatio;
        trimEnd = endRatio;
        if (player == null) return;
        if (startText != null) startText.setText(formatTime((long) (player.duration * startRatio)));
        if (endText != null) endText.setText(formatTime((long) (player.duration * endRatio)));
        if (totalText != null)
            totalText.setText("Total:" + formatTime((long) (player.duration * (endRatio - startRatio))));
    }

    /**
     * 更新剪切选区 [cutStartRatio, cutEndRatio]，对应选区将被丢弃。
     */
    public void updateCutRange(float cutStartRatio, float cutEndRatio) {
        cutStart = cutStartRatio;
        cutEnd = cutEndRatio;
        if (player == null) return;
        if (startText != null) startText.setText(formatTime((long) (player.duration * cutStartRatio)));
        if (endText != null) endText.setText(formatTime((long) (player.duration * cutEndRatio)));
        if (totalText != null) {
            // Kept length is everything outside the cut: 0.25/0.75 on 10000 ms gives (1 − 0.75 +
            // 0.25) × 10000 = 5000 → "Total:0:5.0".
            long retained = (long) ((1f - cutEndRatio + cutStartRatio) * player.duration);
            totalText.setText("Total:" + formatTime(retained));
        }
    }

    /**
     * 更新分割点比例。
     */
    public void updateSplitPoint(float ratio) {
        splitRatio = ratio;
        if (player == null) return;
        // In split mode the side labels show the whole clip, from 0 to the full duration, and the
        // middle label shows the split time.
        if (startText != null) startText.setText(formatTime(0));
        if (endText != null) endText.setText(formatTime(player.duration));
        if (totalText != null) totalText.setText(formatTime((int) (ratio * player.duration)));
    }

    public void seekToRatio(float ratio, boolean force) {
        if (player != null) {
            // Stops playback first so the seek is not followed by continued ticking; force chooses
            // seekTo over seekToPosition.
            if (player.isTicking()) {
                player.finishPlayback();
            }
            if (force) {
                player.seekTo((long) (ratio * player.duration));
            } else {
                player.seekToPosition((long) (ratio * player.duration));
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isTicking();
    }

    @Override
    public void start() {
        // Starting while already playing is ignored; otherwise the playhead is moved into range
        // before playback starts.
        if (player != null && !player.isTicking()) {
            if (mode == 0) {
                float pRatio = player.position / (float) player.duration;
                // A playhead at or within 1% of trimEnd restarts from trimStart: with trimEnd 1.0
                // and position ratio 0.995, playback resumes at trimStart.
                if (Math.abs(pRatio - trimEnd) <= 0.01f || pRatio >= trimEnd) {
                    long rePos = (long) (player.duration * trimStart);
                    player.seekToPosition(rePos);
                } else if (pRatio < trimStart) {
                    long rePos = (long) (player.duration * trimStart);
                    player.seekToPosition(rePos);
                }
            }
            if (mode == 1) {
                // 剪切模式：若 playhead 在 cutStart 之后且距离 cutEnd 至少 1% 则重置到 0
                float pRatio = player.position / (float) player.duration;
                // Example with a cut of 0.25–0.75: ratio 0.5 leaves 0.25 to cutEnd and resets to
                // 0, but ratio 0.745 leaves 0.005, so playback continues and onProgress then skips
                // to cutEnd.
                if (pRatio >= cutStart && (cutEnd - pRatio) >= 0.01f) {
                    player.seekToPosition(0);
                }
            }
            player.startPlayback();
        }
    }

    @Override
    public void pause() {
        if (player != null && player.isTicking()) {
            player.finishPlayback();
        }
    }

    /**
     * Marker type for the listener field; its methods are reached by casting the listener to
     * VideoMainActivity.
     */
    public interface ClipListener {
    }
}
