/*
 * Inflates the volume panel as an overlay whose confirm button dismisses it. Dismissing removes
 * the view from its parent and, through the listener, shows the full tool layout again,
 * re-attaches the main playback and clears the activity's active overlay if that is a VolumeView.
 * As a playback listener it passes only ready-state changes on to the activity; its Playable
 * methods do nothing and report that nothing is playing.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import timeline.Playable;
import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.BaseMedia;
import editor.playback.PlaybackController;

public class VolumeView extends FrameLayout implements PlaybackController.PlaybackListener, Playable {

    /**
     * Cast to VideoMainActivity wherever it is used, so it must be that activity; when null, the
     * activity callbacks are skipped.
     */
    public Listener listener;
    public View confirmButton;

    public VolumeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        // The view is removed only when its parent is a ViewGroup, so dismiss also runs when the
        // view is not attached.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(VolumeView.this);
        }

        if (listener != null) {
            VideoMainActivity activity = (VideoMainActivity) listener;
            if (activity.fullToolLayout != null) {
                activity.fullToolLayout.setVisibility(View.VISIBLE);
            }
            // ShowClipViewTask attaches a clip view's own controller, and this call points the
            // activity back at its main playback.
            activity.attachPlayback(activity.playback);

            // activeOverlay is cleared only when it is a VolumeView, so any other overlay stays
            // registered.
            if (activity.activeOverlay instanceof VolumeView) {
                activity.activeOverlay = null;
            }
        }
    }

    public VolumeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from both constructors; the layout must contain volume_sure, or setOnClickListener is
     * called on null.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_volume, this, true);
        confirmButton = findViewById(R.id.volume_sure);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onReadyChanged(boolean ready) {
        if (listener != null) {
            ((VideoMainActivity) listener).onReadyChanged(ready);
        }
    }

    @Override
    public void onMediaChanged(BaseMedia media) {

    }

    @Override
    public void onProgress(long progress, long duration) {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * Declares no members beyond those of ClipView.ClipListener.
     */
    public interface Listener extends ClipView.ClipListener {

    }
}
