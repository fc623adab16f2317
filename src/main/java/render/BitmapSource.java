/*
 * Adds a second texture input to a GLFilter. setBitmap stores the bitmap and queues its upload
 * with runOnDraw, so the GL work happens on the draw thread. onInit queues that upload again for a
 * bitmap set earlier. Each onDraw feeds the fixed full-image coordinates and the matrix, and binds
 * the texture on unit 3. onDestroy deletes the texture.
 */
package render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A filter with a second input: a bitmap uploaded as a texture and sampled as inputImageTexture2
 * at inputTextureCoordinate2, placed through transformMatrix2.
 */
public class BitmapSource extends GLFilter {
    /** Full-image coordinates of the bitmap, as a triangle strip. */
    public static final float[] BITMAP_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    /**
     * -1 means nothing uploaded; onDraw skips binding and onDestroy skips deletion while it holds
     * -1. The current value is passed back to TextureUtils.loadTexture on each upload.
     */
    public int bitmapTextureId = -1;
    public int textureCoordHandle2;
    public int textureHandle2;
    public int transformHandle2;
    public Bitmap bitmap;
    public float[] transformMatrix2 = new float[16];
    public final FloatBuffer bitmapCoords;

    public BitmapSource(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        // Identity by default, so the second input is untransformed until a caller changes the
        // matrix.
        android.opengl.Matrix.setIdentityM(transformMatrix2, 0);
        // Direct buffer in native byte order, 4 bytes per float, with the position reset to 0 so
        // GL reads from the first coordinate.
        bitmapCoords = ByteBuffer.allocateDirect(BITMAP_COORDS.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) bitmapCoords.put(BITMAP_COORDS)).position(0);
    }

    @Override
    public void onInit() {
        super.onInit();
        textureCoordHandle2 = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2");
        textureHandle2 = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        transformHandle2 = GLES20.glGetUniformLocation(program, "transformMatrix2");
        // The location is -1 when the shader has no such attribute, so it is only enabled when
        // found.
        if (textureCoordHandle2 >= 0) {
            GLES20.glEnableVertexAttribArray(textureCoordHandle2);
        }
        // Queues an upload with the freshly built program for a bitmap that was set before init.
        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }
    }

    /** Sets the second input; it is uploaded on the GL thread before the next draw. */
    public void setBitmap(final Bitmap bitmap) {
        // A recycled bitmap is ignored and the previous one stays. A null clears the field but
        // queues nothing, so an already uploaded texture keeps being bound.
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        this.bitmap = bitmap;
        if (bitmap == null) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The bitmap may be recycled between queueing and the draw, so it is checked again
                // here.
                if (bitmap.isRecycled()) {
                    return;
                }
                // Unit 3 matches the unit onDraw binds and tells the sampler to use.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                bitmapTextureId = TextureUtils.loadTexture(bitmap, bitmapTextureId, false);
            }
        });
    }

    @Override
    public void onDraw() {
        if (textureCoordHandle2 >= 0) {
            GLES20.glEnableVertexAttribArray(textureCoordHandle2);
            ((Buffer) bitmapCoords).position(0);
            GLES20.glVertexAttribPointer(textureCoordHandle2, 2, GLES20.GL_FLOAT, false, 0, bitmapCoords);
        }
        // Uploaded on every draw, so a change to transformMatrix2 shows on the next frame.
        GLES20.glUniformMatrix4fv(transformHandle2, 1, false, transformMatrix2, 0);
        if (bitmapTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTextureId);
            // The sampler gets the unit number 3, not the texture id.
            GLES20.glUniform1i(textureHandle2, 3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting to -1 lets a later init and setBitmap create a new texture instead of using a
        // deleted id.
        if (bitmapTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{bitmapTextureId}, 0);
            bitmapTextureId = -1;
        }
    }
}
