package com.video.editor.effect.cut.effectnew.video_effect.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.video.editor.effect.cut.effectnew.video_effect.render.MovieRenderThread;
import com.video.editor.effect.cut.effectnew.video_effect.render.MovieRenderer;

import java.util.Timer;
import java.util.TimerTask;

import render.GLFilter;

/**
 * Shows an effect video through a filter. Its render thread draws on this view's surface; once the
 * surface exists, task asks for a frame every frameInterval ms.
 */
public class EffectVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    public final Context context;
    public String videoPath;
    public MovieRenderer.VideoLocationType locationType;
    /** Milliseconds between two frames. */
    public int frameInterval = 1000 / 30;
    public MovieRenderThread renderThread;
    /** Currently scheduled frame request, or null while no surface is shown. */
    private TimerTask frameTask;
    public final Timer timer = new Timer();
    /** Asks the render thread for the next frame. */
    public final TimerTask task = new TimerTask() {
        @Override
        public void run() {
            MovieRenderThread thread = renderThread;
            if (thread != null) {
                thread.handler.sendEmptyMessage(2);
            }
        }
    };

    public EffectVideoView(Context context) {
        super(context);
        this.context = context;
        renderThread = new MovieRenderThread(context);
        setSurfaceTextureListener(this);
    }

    /** The filter every frame is drawn through. */
    public void setFilter(GLFilter filter) {
        if (renderThread != null) {
            renderThread.renderer.setFilter(filter);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (renderThread == null) {
            return;
        }
        renderThread.handler.sendMessage(renderThread.handler.obtainMessage(0, width, height, surface));
        if (frameTask != null) {
            frameTask.cancel();
        }
        frameTask = new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        };
        timer.schedule(frameTask, 0L, frameInterval);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (frameTask != null) {
            frameTask.cancel();
            frameTask = null;
        }
        timer.purge();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
