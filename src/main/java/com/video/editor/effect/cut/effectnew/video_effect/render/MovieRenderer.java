package com.video.editor.effect.cut.effectnew.video_effect.render;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import render.BitmapSource;
import render.GLFilter;
import render.VideoRenderer;

/**
 * Plays an effect video into a texture and draws each frame through the filter on the current GL
 * surface. init, drawFrame and release run on the GL thread that owns the surface.
 */
public class MovieRenderer implements MediaPlayer.OnCompletionListener {

    /** Where the video lies: a file on storage or an asset. */
    public enum VideoLocationType {
        SDCard, Asset
    }

    /** Texture coordinates of the video, upright on the output (the decoded frame's rows go down). */
    public static final float[] VIDEO_TEXTURE = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    public final Context context;
    public String videoPath;
    public VideoLocationType locationType;
    public GLFilter filter;
    public MediaPlayer mediaPlayer;
    public SurfaceTexture surfaceTexture;
    public int textureId = -1;
    /** Starts playing as soon as the player is ready. */
    public boolean autoPlay = true;
    /** Set once the video has played to its end. */
    public volatile boolean completed;
    /** Milliseconds a frame of the video lasts. */
    public int interval = 1000 / 30;
    public int width;
    public int height;

    public MovieRenderer(Context context) {
        this.context = context;
    }

    public void setVideoSource(String path, VideoLocationType locationType) {
        this.videoPath = path;
        this.locationType = locationType;
    }

    /** The filter the frames are drawn through; its program is built in init. */
    public void setFilter(GLFilter filter) {
        this.filter = filter;
    }

    /** Builds the video texture, the filter and the player for an output of width x height. */
    public void init(int width, int height) throws Exception {
        this.width = width;
        this.height = height;
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(textureId);
        if (filter instanceof BitmapSource) {
            // the picture's rows go down as well: its second coordinates run from t to 1 - t
            float[] flip = ((BitmapSource) filter).transformMatrix2;
            android.opengl.Matrix.setIdentityM(flip, 0);
            android.opengl.Matrix.translateM(flip, 0, 0, 1, 0);
            android.opengl.Matrix.scaleM(flip, 0, 1, -1, 1);
        }
        if (filter != null) {
            filter.init();
            filter.onOutputSizeChanged(width, height);
        }
        mediaPlayer = new MediaPlayer();
        if (locationType == VideoLocationType.Asset) {
            AssetFileDescriptor fd = context.getAssets().openFd(videoPath);
            try {
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                fd.close();
            }
        } else {
            mediaPlayer.setDataSource(videoPath);
        }
        Surface surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
        surface.release();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.prepare();
        if (autoPlay) {
            startPlayback(true);
        }
    }

    /** Plays the video, from its start when fromStart is set, else from where it stands. */
    public void startPlayback(boolean fromStart) {
        if (mediaPlayer == null) {
            return;
        }
        if (fromStart) {
            mediaPlayer.seekTo(0);
            completed = false;
        }
        mediaPlayer.start();
    }

    /** Takes the newest video frame and draws it through the filter. */
    public void drawFrame() {
        if (surfaceTexture == null || filter == null) {
            return;
        }
        surfaceTexture.updateTexImage();
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        filter.drawTexture(textureId, VideoRenderer.toBuffer(VideoRenderer.FULL_QUAD), VideoRenderer.toBuffer(VIDEO_TEXTURE));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
    }

    /** Stops the player and frees the texture and the filter. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        if (filter != null && filter.initialized) {
            filter.destroy();
        }
    }
}
