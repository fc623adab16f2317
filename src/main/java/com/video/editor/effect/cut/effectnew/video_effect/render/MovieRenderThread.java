/*
 * The GL thread of an effect video preview; all work arrives as messages on its own looper.
 * Message 0 makes an EGL context current on the view's surface and then sets up the renderer.
 * Message 2 draws a frame and swaps buffers. Message 4 frees the renderer before the EGL objects,
 * then quits. Errors are logged and the message still counts as handled.
 */
package com.video.editor.effect.cut.effectnew.video_effect.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import app.gl.ShaderUtils;

/**
 * The GL thread of an effect video preview. Messages to handler: 0 the view's surface is ready
 * (obj SurfaceTexture, arg1 width, arg2 height), 2 draw the next frame, 4 release all and end.
 */
public class MovieRenderThread extends HandlerThread implements Handler.Callback {
    public static final String TAG = "MovieRenderThread";

    public final Handler handler;
    public final MovieRenderer renderer;
    public String videoPath;
    public MovieRenderer.VideoLocationType locationType;
    /** Set while the video plays; onPause and onResume of the preview flip it. */
    public boolean restarting = true;
    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public MovieRenderThread(Context context) {
        super(TAG);
        renderer = new MovieRenderer(context);
        // start() must run before getLooper(), which waits until the thread has prepared its
        // looper; the handler can then be built at once.
        start();
        handler = new Handler(getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0:
                    // The context must be current before init, because init makes GL calls for the
                    // texture and the filter.
                    createSurface((SurfaceTexture) msg.obj);
                    renderer.init(msg.arg1, msg.arg2);
                    break;
                case 2:
                    // Draw requests that come before message 0 or after message 4 find no surface
                    // and are dropped.
                    if (eglSurface != EGL14.EGL_NO_SURFACE) {
                        renderer.drawFrame();
                        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
                    }
                    break;
                case 4:
                    // The renderer is freed while its context is still current, so its texture and
                    // program deletes reach that context.
                    renderer.release();
                    releaseSurface();
                    quit();
                    break;
                default:
                    return false;
            }
        } catch (Exception e) {
            // A failing message is only logged; the thread keeps handling later messages.
            Log.e(TAG, "render", e);
        }
        return true;
    }

    /** Makes a GL ES 2 context drawing on the view's surface current on this thread. */
    public void createSurface(SurfaceTexture target) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        EGLConfig config = ShaderUtils.chooseConfig(eglDisplay, false);
        eglContext = EGL14.eglCreateContext(eglDisplay, config, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, config, target, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    public void releaseSurface() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglTerminate(eglDisplay);
        }
        // The handles are reset even when no display existed, so a second release does nothing and
        // later draws are skipped.
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
