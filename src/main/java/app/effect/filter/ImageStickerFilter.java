/*
 * Draws the incoming texture as a full quad, then overlays a list of still images, each placed by
 * its pixel position and size in output coordinates. For each image it uses the in-memory bitmap
 * when one is present and not recycled, and otherwise decodes the file named by the image. The
 * bitmap is uploaded to the inherited bitmapTextureId and drawn as a quad with premultiplied-alpha
 * blending. Pixel rectangles are mapped to normalized device coordinates with outputWidth and
 * outputHeight, so those must be set before drawing. Bitmaps decoded here are recycled after use.
 */
package app.effect.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import render.BitmapSource;
import render.TextureUtils;

import com.video.editor.effect.cut.element.MvVideoImage;

import util.BufferUtil;

import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.List;

public class ImageStickerFilter extends BitmapSource {
    public List<MvVideoImage> images;

    public ImageStickerFilter() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
    }

    @Override
    public void drawTexture(int textureId, FloatBuffer vertexBuffer,
                            FloatBuffer texBuffer) {
        GLES20.glUseProgram(program);
        // Pending tasks run before the initialized check, so queued updates still apply on frames
        // that return early.
        runPendingOnDrawTasks();
        int glErr = GLES20.glGetError();
        if (glErr != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(glErr) + " " + ImageStickerFilter.class.getName());
        }
        if (!initialized) {
            return;
        }
        // The vertex shader places every quad through transformMatrix, which is zero until set.
        GLES20.glUniformMatrix4fv(transformHandle, 1, false, transformMatrix, 0);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(textureHandle, 0);
        }
        glErr = GLES20.glGetError();
        if (glErr != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(glErr) + " " + ImageStickerFilter.class.getName());
        }
        ((Buffer) vertexBuffer).position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        ((Buffer) texBuffer).position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);

        glErr = GLES20.glGetError();
        if (glErr != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "3 glGetError: 0x" + Integer.toHexString(glErr));
        }

        // The base frame is drawn first; the images are blended over it afterwards.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);

        if (images != null && images.size() > 0) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            FloatBuffer textureCoordinate = BufferUtil.toFloatBuffer(ByteBuffer.allocateDirect(32));
            float[] coords = new float[]{
                    0.0f, 1.0f,
                    1.0f, 1.0f,
                    0.0f, 0.0f,
                    1.0f, 0.0f
            };
            ((Buffer) textureCoordinate.put(coords)).position(0);
            GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureCoordinate);
            GLES20.glEnableVertexAttribArray(textureCoordHandle);

            for (int i = 0; i < images.size(); ++i) {
                MvVideoImage image = images.get(i);
                // Images without a positive size are skipped, which also keeps w and h below
                // positive.
                if (image == null || image.width <= 0 || image.height <= 0) {
                    continue;
                }

                Bitmap bitmap = null;
                boolean needRecycle = false;
                // The preferred source is a bitmap already attached to the image.
                if (image.bitmap != null && !image.bitmap.isRecycled()) {
                    bitmap = image.bitmap;
                } else {
                    // Otherwise image.name is opened as a file path. Any exception skips only this
                    // image, and try-with-resources closes the stream.
                    try (FileInputStream input = new FileInputStream(image.name)) {
                        bitmap = BitmapFactory.decodeStream(input);
                        needRecycle = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        continue;
                    }
                }

                // decodeStream returns null for data it cannot decode, and this check skips that
                // case.
                if (bitmap != null && !bitmap.isRecycled()) {
                    // One texture id is shared by all images, and each image replaces the previous
                    // texture.
                    if (bitmapTextureId != -1) {
                        GLES20.glDeleteTextures(1, new int[]{bitmapTextureId}, 0);
                    }
                    bitmapTextureId = TextureUtils.loadTexture(bitmap, -1, false);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTextureId);
                    // Points the sampler at unit 3, where the image texture was just bound.
                    GLES20.glUniform1i(textureHandle, 3);

                    // Map the image's pixel rectangle to normalized device coordinates
                    float l = (image.positionX * 1.0f / outputWidth) * 2 - 1;
                    float t = (image.positionY * 1.0f / outputHeight) * 2 - 1;
                    // Pixel y grows downward while NDC y grows upward, hence the sign flip.
                    // Example: output 1080 by 1920 and an image at (540, 480) sized 270 by 480
                    // give l = 0, t = 0.5, w = h = 0.5, r = 0.5 and b = 0.
                    t *= -1;

                    float w = image.width * 1.0f / outputWidth * 2;
                    float h = image.height * 1.0f / outputHeight * 2;
                    float r = l + w;
                    float b = t - h;

                    float[] vertexs = new float[8];
                    // Strip order is bottom-left, bottom-right, top-left, top-right, matching the
                    // s,t pairs set above.
                    vertexs[0] = l;
                    vertexs[1] = b;
                    vertexs[2] = r;
                    vertexs[3] = b;
                    vertexs[4] = l;
                    vertexs[5] = t;
                    vertexs[6] = r;
                    vertexs[7] = t;

                    FloatBuffer vertices = BufferUtil.toFloatBuffer(ByteBuffer.allocateDirect(vertexs.length * 4));
                    ((Buffer) vertices.put(vertexs)).position(0);
                    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertices);
                    GLES20.glEnableVertexAttribArray(positionHandle);
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                    GLES20.glDisableVertexAttribArray(positionHandle);
                    // Only bitmaps decoded here are recycled; image.bitmap is left to the image.
                    if (needRecycle && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }

            GLES20.glDisableVertexAttribArray(textureCoordHandle);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onDraw() {
        super.onDraw();
    }
}
