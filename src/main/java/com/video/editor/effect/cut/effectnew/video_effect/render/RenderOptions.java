package com.video.editor.effect.cut.effectnew.video_effect.render;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import encoder.MovieEncoder;

import java.io.File;

import render.GLFilter;

/**
 * One recording of an effect video: what the recorder's timer reads and sets, and the encoder
 * thread (run) that plays the video through the filter into a MovieEncoder. Messages to handler:
 * 0 start (obj EncoderConfig), 1 stop, 2 record frame arg2, 3 share textures with the EGLContext
 * in obj, 4 end the thread.
 */
public class RenderOptions implements Runnable, Handler.Callback {
    public static final String TAG = "RenderOptions";

    /** Told of the progress of the recording; finished once the file is written. */
    public interface PlaybackProgressCallback {
        void onProgress(boolean finished, int progress);
    }

    public final Context context;
    public final MovieRenderer renderer;
    public String path;
    public MovieRenderer.VideoLocationType locationType;
    public GLFilter filter;
    public File outputFile;
    public int width;
    public int height;
    /** Milliseconds between two recorded frames. */
    public int frameDuration = 1000 / 30;
    /** The timer acts only while active is set, and records while recordingEnabled is set. */
    public volatile boolean active;
    public volatile boolean recordingEnabled;
    /** 0 not recording, 1 recording, 2 the encoder needs a new EGL context. */
    public volatile int recordingStatus;
    public volatile int frameIndex;
    public volatile Handler handler;
    /** Guards ready and running: the encoder thread is running and its handler is set. */
    public final Object readyLock = new Object();
    public boolean ready;
    public boolean running;
    public PlaybackProgressCallback progressCallback;
    public MovieEncoder encoder;

    public RenderOptions(Context context) {
        this.context = context;
        this.renderer = new MovieRenderer(context);
    }

    public void setRecordingProgressListener(PlaybackProgressCallback callback) {
        progressCallback = callback;
    }

    /** The encoder thread: sets handler, tells the waiting timer and handles messages until 4. */
    @Override
    public void run() {
        Looper.prepare();
        synchronized (readyLock) {
            handler = new Handler(Looper.myLooper(), this);
            ready = true;
            readyLock.notifyAll();
        }
        Looper.loop();
        Log.d(TAG, "Encoder thread exiting");
        synchronized (readyLock) {
            ready = false;
            running = false;
            handler = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0:
                    encoder = new MovieEncoder((MovieEncoder.EncoderConfig) msg.obj);
                    renderer.init(width, height);
                    break;
                case 1:
                    if (encoder != null) {
                        encoder.finish();
                        encoder = null;
                        renderer.release();
                        report(true, 100);
                    }
                    break;
                case 2:
                    if (encoder != null) {
                        renderer.drawFrame();
                        // frames are stamped by their index, so the file plays at the video's rate
                        long timeMs = (long) msg.arg2 * renderer.interval;
                        encoder.frame(timeMs * 1000000L);
                        int duration = renderer.mediaPlayer != null ? renderer.mediaPlayer.getDuration() : 0;
                        report(false, duration > 0 ? (int) Math.min(99, timeMs * 100 / duration) : 0);
                    }
                    break;
                case 3:
                    if (encoder != null) {
                        renderer.release();
                        encoder.updateSharedContext((EGLContext) msg.obj);
                        renderer.init(width, height);
                    }
                    break;
                case 4:
                    if (encoder != null) {
                        encoder.finish();
                        encoder = null;
                    }
                    renderer.release();
                    Looper.myLooper().quit();
                    break;
                default:
                    return false;
            }
        } catch (Exception e) {
            // a recording that cannot go on is reported once and the timer stops acting
            Log.e(TAG, "recording failed", e);
            active = false;
            recordingEnabled = false;
            if (encoder != null) {
                try {
                    encoder.finish();
                } catch (Exception finishError) {
                    Log.e(TAG, "encoder finish failed", finishError);
                }
                encoder = null;
            }
            try {
                renderer.release();
            } catch (Exception releaseError) {
                Log.e(TAG, "renderer release failed", releaseError);
            }
            report(false, 0);
        }
        return true;
    }

    public void report(boolean finished, int progress) {
        PlaybackProgressCallback callback = progressCallback;
        if (callback != null) {
            callback.onProgress(finished, progress);
        }
    }
}
