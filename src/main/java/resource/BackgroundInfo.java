package resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.video.editor.effect.cut.utils.base.BgResource;

/**
 * A text background: its image, and from its layout JSON the text box (x, y, width, height) in a
 * container of containerWidth x containerHeight and the text colour.
 */
public class BackgroundInfo extends BgResource {
    /** Layout JSON in the assets. */
    public String assetPath;
    public int x;
    public int y;
    public int width;
    public int height;
    public int containerWidth;
    public int containerHeight;
    public String textColor;
    public Bitmap bitmap;

    /** The image (read once from path). */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = loadBitmap();
        }
        return bitmap;
    }

    /** Reads the image at path, null when there is none. */
    public Bitmap loadBitmap() {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
