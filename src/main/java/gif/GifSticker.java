package gif;

import android.graphics.Bitmap;

import java.io.IOException;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

import sticker.BitmapSticker;

/**
 * An animated GIF on the sticker canvas. It shows one decoded frame at a time; the canvas picks
 * the frame for the playback time.
 */
public class GifSticker extends BitmapSticker {
    /** File kind of the source (1: GIF), carried into the export. */
    public int fileType;
    /** File path of the GIF. */
    public String path;
    public GifDecoder gifDrawable;
    /** Index of the frame in frameBitmap, -1 before one is decoded. */
    public int currentFrame = -1;
    public Bitmap frameBitmap;

    public GifSticker(int viewWidth) {
        super(viewWidth);
    }

    /** Opens the GIF and shows its first frame. */
    public void setSource(InputSource source) throws IOException {
        gifDrawable = new GifDecoder(source);
        frameBitmap = Bitmap.createBitmap(gifDrawable.getWidth(), gifDrawable.getHeight(), Bitmap.Config.ARGB_8888);
        currentFrame = 0;
        gifDrawable.seekToFrame(0, frameBitmap);
        applyBitmap(frameBitmap);
    }

    /** Shows frame as the sticker's image. */
    public void applyBitmap(Bitmap frame) {
        setBitmap(frame);
    }
}
