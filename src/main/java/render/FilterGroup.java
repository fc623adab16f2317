/*
 * Chains GLFilters into one pass sequence. Initialization and destruction cascade to every child.
 * A size change reaches each child at once, while the intermediate framebuffers are rebuilt later
 * on the GL thread by SizeChangeTask. drawTexture renders pass i into framebuffer i and feeds that
 * texture to pass i+1. The last pass, or the first one if no framebuffers exist yet, draws to
 * whatever framebuffer is bound. Only the first pass uses the caller's texture coordinates.
 */
package render;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters one after another: each draws into a framebuffer that the next one reads; the
 * last one draws to the current target.
 */
public class FilterGroup extends GLFilter {
    /** Full-screen quad and its texture coordinates, for the passes after the first. */
    public static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Both arrays are in triangle-strip order; CUBE spans clip space from -1 to 1 and these
     * coordinates span the whole texture from 0 to 1.
     */
    public static final float[] TEXTURE_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    /**
     * Children belong to the group: their init, destroy and size changes are driven from here.
     */
    public final List<GLFilter> filters;
    /**
     * One entry per pass but the last; null until SizeChangeTask runs, and when there are fewer
     * than two filters.
     */
    public int[] frameBuffers;
    public int[] frameBufferTextures;
    public final FloatBuffer cubeBuffer;
    public final FloatBuffer textureBuffer;

    public FilterGroup(List<GLFilter> filters) {
        // A null list becomes an empty one, so the loops never meet null; an empty group draws
        // nothing.
        this.filters = filters != null ? filters : new ArrayList<GLFilter>();
        cubeBuffer = toBuffer(CUBE);
        textureBuffer = toBuffer(TEXTURE_COORDS);
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) buffer.put(values)).position(0);
        return buffer;
    }

    public void addFilter(GLFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GLFilter filter : filters) {
            filter.init();
        }
    }

    @Override
    public void onDestroy() {
        // Framebuffers go first, then the children, and the group's own program last.
        destroyFrameBuffers();
        for (GLFilter filter : filters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        // GL objects can only be made on the GL thread, so the rebuild is queued for the next
        // draw, while children hear of the size at once.
        runOnDraw(new SizeChangeTask(this, width, height));
        for (GLFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    /** Deletes the framebuffers and their textures. */
    public void destroyFrameBuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    @Override
    public void drawTexture(int textureId, FloatBuffer vertexBuffer, FloatBuffer texBuffer) {
        // Runs queued tasks first, so a pending SizeChangeTask builds the framebuffers before this
        // frame uses them.
        runPendingOnDrawTasks();
        if (!initialized || filters.isEmpty()) {
            return;
        }
        int previousTexture = textureId;
        int last = filters.size() - 1;
        for (int i = 0; i <= last; i++) {
            GLFilter filter = filters.get(i);
            // Example with three filters and framebuffers: pass 0 draws into frameBuffers[0], pass
            // 1 reads texture 0 into frameBuffers[1], pass 2 reads texture 1 and draws to the
            // target. With null framebuffers, pass 0 draws to the target and the loop stops,
            // skipping the rest.
            boolean toScreen = i == last || frameBuffers == null;
            if (!toScreen) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
                // Cleared to transparent so the previous frame's output does not show through.
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            if (i == 0) {
                // Drawing into a framebuffer uses the full-screen quad; only a pass that reaches
                // the target uses the caller's vertices.
                filter.drawTexture(previousTexture, toScreen ? vertexBuffer : cubeBuffer, texBuffer);
            } else {
                // Framebuffer textures hold the whole previous image, so later passes read them
                // with plain 0 to 1 coordinates.
                filter.drawTexture(previousTexture, toScreen ? vertexBuffer : cubeBuffer, textureBuffer);
            }
            if (toScreen) {
                break;
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // The texture just written becomes the input of the next pass.
            previousTexture = frameBufferTextures[i];
        }
    }

    /**
     * Rebuilds one framebuffer per pass but the last at the group's new size; runs on the GL
     * thread.
     */
    public static class SizeChangeTask implements Runnable {
        public final FilterGroup group;
        public final int width;
        public final int height;

        public SizeChangeTask(FilterGroup group, int width, int height) {
            this.group = group;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            group.destroyFrameBuffers();
            // One fewer than the filter count: one filter gives 0, so nothing is built and the
            // single pass draws straight to the target.
            int count = group.filters.size() - 1;
            // A zero or negative size also leaves the arrays null, which makes drawTexture fall
            // back to drawing directly.
            if (count <= 0 || width <= 0 || height <= 0) {
                return;
            }
            group.frameBuffers = new int[count];
            group.frameBufferTextures = new int[count];
            for (int i = 0; i < count; i++) {
                GLES20.glGenFramebuffers(1, group.frameBuffers, i);
                GLES20.glGenTextures(1, group.frameBufferTextures, i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, group.frameBufferTextures[i]);
                // Null data allocates storage at the new size without uploading any pixels.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                // In OpenGL ES 2.0 a texture whose size is not a power of two is only usable with
                // clamp-to-edge wrapping and no mipmaps, which these settings give.
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, group.frameBuffers[i]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D, group.frameBufferTextures[i], 0);
                // Unbinding keeps later GL calls from changing this texture or drawing into this
                // framebuffer.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
    }
}
