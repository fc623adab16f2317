/*
 * A sticker canvas that also records every added sticker so that setTime can move animated GIF
 * stickers to the frame for a playback time. For each GifSticker with a decoder, the time is
 * wrapped by the GIF duration, and the frame whose running end time first reaches it is decoded
 * into a reused bitmap. The view is redrawn when that frame changed. Stickers of other types are
 * recorded but skipped.
 */
package com.video.editor.effect.cut.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.video.editor.effect.cut.lib.sticker.drawonview.MvStickerCanvasView;

import gif.GifSticker;
import sticker.BitmapSticker;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDecoder;

public class MvGifStickerCanvasView extends MvStickerCanvasView {
    /**
     * Grows with each addSticker call; nothing here removes entries.
     */
    public List<BitmapSticker> stickers = new ArrayList<>();
    public MvGifStickerCanvasView(Context context) {
        super(context);
    }
    public MvGifStickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public int addSticker(BitmapSticker bitmapSticker, Matrix matrix, Matrix matrix2, Matrix matrix3) {
        stickers.add(bitmapSticker);
        return super.addSticker(bitmapSticker, matrix, matrix2, matrix3);
    }
    public void setTime(int currentTime) {
        if (stickers.size() == 0) {
            return;
        }
        for (BitmapSticker sticker : stickers) {
            //先定位到合适的帧
            boolean onNeedUpdate = false;
            if (sticker instanceof GifSticker) {
                GifSticker gifSticker = (GifSticker) sticker;
                GifDecoder gifDrawable = gifSticker.gifDrawable;
                if (gifDrawable != null) {
                    // Wraps the time into one loop, e.g. 450 ms in a 300 ms GIF gives 150; a
                    // negative time stays negative under % and is skipped by the check below, and
                    // getDuration must be nonzero.
                    int currentTime2 = (currentTime + 0) % gifDrawable.getDuration();
                    if (currentTime2 >= 0) {
                        int accumulatedFrameDuration = 0;
                        for (int frameIndex = 0; frameIndex < gifSticker.gifDrawable.getNumberOfFrames(); frameIndex++) {
                            // This picks the first frame whose running sum of frame durations reaches the
                            // time. With values 100,100,100 and time 150: 100 is too small, and
                            // 200 selects frame 1.
                            if (currentTime2 >= accumulatedFrameDuration) {
                                accumulatedFrameDuration += gifSticker.gifDrawable.getFrameDuration(frameIndex);
                                // When the matching frame is already current, the loop continues;
                                // on an exact boundary, e.g. time 200 with frame 1 current and 100
                                // ms frames, frame 2 then matches and is shown.
                                if (currentTime2 <= accumulatedFrameDuration && gifSticker.currentFrame != frameIndex) {
                                    gifSticker.currentFrame = frameIndex;
                                    // The frame bitmap is allocated once at GIF size and reused
                                    // for later frames unless it has been recycled.
                                    if (gifSticker.frameBitmap == null || gifSticker.frameBitmap.isRecycled()) {
                                        gifSticker.frameBitmap = Bitmap.createBitmap(gifSticker.gifDrawable.getWidth(), gifSticker.gifDrawable.getHeight(), Bitmap.Config.ARGB_8888);
                                    }
                                    gifSticker.gifDrawable.seekToFrame(gifSticker.currentFrame, gifSticker.frameBitmap);
                                    gifSticker.applyBitmap(gifSticker.frameBitmap);
                                    onNeedUpdate = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                //如果变化了，重新绘制
                if (onNeedUpdate) {
                    // Redraw runs once for each GIF sticker whose frame changed during this call.
                    invalidate();
                }
            }
        }
    }
}
