/*
 * Draws the incoming frame through the parent filter, then overlays each GIF sticker whose time
 * window contains currentTimeMs. Stickers and gifDecoders are matched by list index. For each
 * visible sticker, the decoder is seeked to the looped playback position and the frame is decoded
 * into a new bitmap. That bitmap is uploaded to a single shared texture and drawn over the
 * sticker's vertices with premultiplied-alpha blending. release frees that texture and the last
 * frame bitmap.
 */
package app.effect.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import render.GLFilter;
import render.TextureUtils;

import util.BufferUtil;

import com.video.editor.effect.cut.element.VideoGif;

import pl.droidsonroids.gif.GifDecoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class GifStickerFilter extends GLFilter {
    public final Context context;
    public Bitmap frameBitmap;
    public List<VideoGif> stickers;
    public List<GifDecoder> gifDecoders = new ArrayList<>();
    public long currentTimeMs = 0;
    /**
     * Only one texture id is kept; each drawn sticker deletes the previous texture before
     * uploading its own.
     */
    public int textureId = -1;

    public GifStickerFilter(Context context) {
        this.context = context;
    }

    @Override
    public void drawTexture(int textureId, FloatBuffer vertexBuffer,
                            FloatBuffer texBuffer) {
        super.drawTexture(textureId, vertexBuffer, texBuffer);
        if (stickers != null && stickers.size() > 0) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // ONE, ONE_MINUS_SRC_ALPHA composites colors that already carry their alpha over the
            // frame.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            // 32 bytes hold the 8 floats below: one s,t pair for each of the four strip vertices.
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

            for (int i = 0; i < stickers.size(); ++i) {
                VideoGif sticker = stickers.get(i);
                Log.i("gif", "currentMs = " + currentTimeMs);
                // The window is inclusive at both ends.
                if (currentTimeMs < sticker.startTime || currentTimeMs > sticker.endTime) {
                    continue;
                }
                Log.i("gif", "StickerAddFilter startMs:" + sticker.startTime + "  endMs:" + sticker.endTime);
                // A sticker with no decoder at the same index is skipped.
                if (gifDecoders.size() <= i) {
                    continue;
                }

                // A new ARGB_8888 bitmap the size of the GIF is allocated for every drawn sticker
                // on every frame.
                frameBitmap = Bitmap.createBitmap(gifDecoders.get(i).getWidth(), gifDecoders.get(i).getHeight(), Bitmap.Config.ARGB_8888);
                //渲染循环
                int index = (int) (currentTimeMs - sticker.startTime) % gifDecoders.get(i).getDuration();

                // Playback loops. Example: start 1000, current 3500 and duration 1000 give (3500 -
                // 1000) % 1000 = 500 ms into the GIF.
                gifDecoders.get(i).seekToTime(index, frameBitmap);
                if (frameBitmap.isRecycled()) {
                    continue;
                }
                if (this.textureId != -1) {
                    GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
                }
                this.textureId = TextureUtils.loadTexture(frameBitmap, -1, true);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
                // Points the sampler at unit 4, where the sticker texture was just bound.
                GLES20.glUniform1i(textureHandle, 4);
                FloatBuffer vertices = BufferUtil.toFloatBuffer(ByteBuffer.allocateDirect(sticker.vertices.length * 4));
                ((Buffer) vertices.put(sticker.vertices)).position(0);
                GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertices);
                GLES20.glEnableVertexAttribArray(positionHandle);
                // sticker.vertices holds x,y pairs, so its length / 2 is the vertex count.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, sticker.vertices.length / 2);
                GLES20.glDisableVertexAttribArray(positionHandle);
            }

            GLES20.glDisableVertexAttribArray(textureCoordHandle);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void release() {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        // Resetting to -1 makes the next draw upload a texture without deleting one first.
        textureId = -1;

        if (frameBitmap != null) {
            if (!frameBitmap.isRecycled()) {
                frameBitmap.recycle();
            }
            frameBitmap = null;
        }
    }
}
