package render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import app.effect.filter.GaussianBlurGroup;
import app.effect.filter.GpuFilterSwitch;
import app.particle.EffectStore;

import com.video.editor.effect.cut.lib.filter.gpu.GPUFilterType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The editor's preview renderer. Each frame: the clip's frame (video texture or image) is drawn
 * upright into a framebuffer, the background (blurred frame or a colour) fills the output, the
 * frame is drawn fitted on top through the clip's colour filter, then the timeline effects.
 */
public class VideoRenderer implements GLSurfaceView.Renderer {
    /** Blur radius of the background. */
    public static final int BLUR_RADIUS = 10;
    public static final String OES_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";
    public static final float[] FULL_QUAD = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] FULL_TEXTURE = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    /** FULL_QUAD from the top left: the vertex order the clip's corners come in (getTransform). */
    public static final float[] TOP_QUAD = {-1.0f, 1.0f, 1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f};

    public final GLSurfaceView surfaceView;
    /** GL work handed over from the UI thread, run before the next frame. */
    public final ConcurrentLinkedQueue<Runnable> pendingOps = new ConcurrentLinkedQueue<>();
    public TextureSource frameSource;
    public RotationSource mediaSource;
    public RendererState progressSource;
    public SurfaceListener audioSource;
    public GaussianBlurGroup blurGroup;
    public GpuFilterSwitch filter;
    public GPUFilterType filterType = GPUFilterType.NOFILTER;
    public EffectStore effectStore;
    public GLFilter oesFilter;
    public GLFilter imageFilter;
    public int width;
    public int height;
    public int[] frameBuffer;
    public int[] frameTexture;
    /** Set while the frame on screen is out of date (a clip is loading). */
    public boolean refreshPending;
    /** Set for the crop screen: the clip's whole frame, rotated and flipped, fills the view. */
    public boolean wholeFrame;

    /** A renderer with no view, whose owner calls it in its own GL context (the exporter). */
    public VideoRenderer() {
        surfaceView = null;
    }

    public VideoRenderer(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(this);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /** Prepares the background: 0 shows the blurred frame, any other ARGB colour fills it. */
    public void setup(int backgroundColor) {
        blurGroup = new GaussianBlurGroup(BLUR_RADIUS);
        blurGroup.color = backgroundColor;
        filter = new GpuFilterSwitch(filterType);
    }

    /** Changes the background on the GL thread; 0 means blur. */
    public void setBackgroundColor(final int color) {
        pendingOps.add(new Runnable() {
            @Override
            public void run() {
                blurGroup.color = color;
                blurGroup.verticalBlur.setColor(color);
                blurGroup.horizontalBlur.setColor(color);
            }
        });
    }

    /** Switches the colour filter; the new filter is built on the GL thread. */
    public void setFilterType(final GPUFilterType type) {
        if (type == null || type == filterType) {
            return;
        }
        filterType = type;
        pendingOps.add(new Runnable() {
            @Override
            public void run() {
                GpuFilterSwitch old = filter;
                filter = new GpuFilterSwitch(type);
                initFilter(filter);
                if (old != null) {
                    old.release();
                }
            }
        });
    }

    public void initFilter(GpuFilterSwitch target) {
        if (target.delegate != null) {
            target.delegate.init();
            target.delegate.onOutputSizeChanged(width, height);
        }
    }

    public static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) buffer.put(values)).position(0);
        return buffer;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        oesFilter = new GLFilter(GLFilter.NO_FILTER_VERTEX_SHADER, OES_FRAGMENT_SHADER);
        oesFilter.init();
        imageFilter = new GLFilter();
        imageFilter.init();
        if (blurGroup == null) {
            setup(0);
        }
        blurGroup.init();
        initFilter(filter);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
        blurGroup.onOutputSizeChanged(width, height);
        if (filter != null && filter.delegate != null) {
            filter.delegate.onOutputSizeChanged(width, height);
        }
        if (frameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glDeleteTextures(1, frameTexture, 0);
        }
        frameBuffer = new int[1];
        frameTexture = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Runnable op;
        while ((op = pendingOps.poll()) != null) {
            op.run();
        }
        if (progressSource != null) {
            progressSource.drainTasks();
        }
        if (frameSource == null || mediaSource == null || audioSource == null || frameBuffer == null) {
            return;
        }
        SurfaceTexture texture = frameSource.getSurfaceTexture();
        if (texture != null) {
            try {
                texture.updateTexImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int textureId = frameSource.getTextureId();
        // the crop box's corners, which BaseMedia.rotate and the flip turn as getTransform turns
        // the unit square: they carry the rotation and flip too
        float[] corners = wholeFrame ? mediaSource.getTransform() : mediaSource.getCropPoints();
        if (textureId == -1 || corners == null) {
            return;
        }
        GLFilter top = filter != null && filter.delegate != null ? filter.delegate : imageFilter;
        // an effect running at this time draws the frame in the filter's place
        GLFilter effect = effectStore != null && effectStore.timeline != null
                ? effectStore.timeline.activeFilter(width, height) : null;
        drawClip(textureId, frameSource.getSourceType(), corners, audioSource.getFillCrop(width, height),
                wholeFrame ? TOP_QUAD : audioSource.getFitPoints(width, height), effect != null ? effect : top);
    }

    /**
     * Draws one clip in width x height as the preview shows it: the frame (sourceType 0 is an
     * external texture) through corners into the framebuffer, the background through fill, then
     * the frame at fit through top. The exporter draws its clips with it too.
     */
    public void drawClip(int textureId, int sourceType, float[] corners, float[] fill, float[] fit, GLFilter top) {
        // 1. the frame, rotated, flipped and cropped, into the framebuffer; while a clip loads
        // (refreshPending) the framebuffer keeps the last frame until the new one is ready. Its top
        // row lands at t = 0, where steps 2 and 3 read the top from, so the output is upright.
        refreshPending = refreshPending && progressSource != null && !progressSource.isReady();
        if (!refreshPending) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLFilter source = sourceType == 0 ? oesFilter : imageFilter;
            source.drawTexture(textureId, toBuffer(TOP_QUAD), toBuffer(corners));
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        // 2. the background: the centre crop of the frame, blurred, or the colour
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (fill != null) {
            blurGroup.drawTexture(frameTexture[0], toBuffer(FULL_QUAD), toBuffer(fill));
        }

        // 3. the frame, fitted, through the clip's filter or the effect running
        if (fit != null) {
            top.drawTexture(frameTexture[0], toBuffer(fit), toBuffer(FULL_TEXTURE));
        }
    }
}
