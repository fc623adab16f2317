package resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.video.editor.effect.cut.utils.base.BgResource;

import java.io.IOException;
import java.io.InputStream;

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
    /** Context the assets are read through. */
    public Context context;

    /** The image (read again from path once the list has recycled it). */
    public Bitmap getBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = loadBitmap();
        }
        return bitmap;
    }

    /** Reads the image at path (in the assets, or a file), null when there is none. */
    public Bitmap loadBitmap() {
        if (path == null) {
            return null;
        }
        if (locationType == LocationType.ASSERT) {
            try (InputStream in = context.getAssets().open(path)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(path);
    }
}
