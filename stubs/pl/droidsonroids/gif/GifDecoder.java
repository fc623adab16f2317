// Stands in for android-gif-drawable's GifDecoder, decoding frames with Glide's gifdecoder.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Decodes the frames of a GIF one by one into caller bitmaps. */
public class GifDecoder {
    private final GifHeader header;
    private final StandardGifDecoder decoder;
    /** Index of the frame the decoder last produced, -1 before the first. */
    private int decodedIndex = -1;

    public GifDecoder(InputSource source) throws IOException {
        byte[] data = source.read();
        header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK || header.getNumFrames() <= 0) {
            throw new IOException("Not a readable GIF");
        }
        decoder = new StandardGifDecoder(new SimpleBitmapProvider(), header, ByteBuffer.wrap(data));
        decoder.setDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
    }

    public int getWidth() {
        return header.getWidth();
    }

    public int getHeight() {
        return header.getHeight();
    }

    public int getNumberOfFrames() {
        return decoder.getFrameCount();
    }

    /** Display time of frame index, in ms. */
    public int getFrameDuration(int index) {
        return decoder.getDelay(index);
    }

    /** Display time of one pass through all frames, in ms. */
    public int getDuration() {
        int duration = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            duration += getFrameDuration(i);
        }
        return duration;
    }

    /**
     * Draws frame index into bitmap (at least the GIF's size). Frames build on earlier ones, so
     * decoding starts again from the first frame when going back.
     */
    public synchronized void seekToFrame(int index, Bitmap bitmap) {
        if (index < 0 || index >= getNumberOfFrames()) {
            throw new IndexOutOfBoundsException("Frame " + index);
        }
        if (index < decodedIndex) {
            decoder.resetFrameIndex();
            decodedIndex = -1;
        }
        Bitmap frame = null;
        while (decodedIndex < index) {
            decoder.advance();
            frame = decoder.getNextFrame();
            decodedIndex++;
        }
        if (frame == null) {
            frame = decoder.getNextFrame();
        }
        if (frame != null) {
            int width = Math.min(frame.getWidth(), bitmap.getWidth());
            int height = Math.min(frame.getHeight(), bitmap.getHeight());
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
    }

    /** Draws the frame shown at position ms of one pass into bitmap. */
    public void seekToTime(int position, Bitmap bitmap) {
        int index = 0;
        int end = getFrameDuration(0);
        while (position >= end && index < getNumberOfFrames() - 1) {
            index++;
            end += getFrameDuration(index);
        }
        seekToFrame(index, bitmap);
    }

    public void recycle() {
        decoder.clear();
    }

    /** Plain allocation, no pooling. */
    private static class SimpleBitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
