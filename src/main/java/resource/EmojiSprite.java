package resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One emoji image of the assets.
 */
public class EmojiSprite {
    public final Context context;
    /** Path of the image in the assets. */
    public final String assetPath;

    public EmojiSprite(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    /** The emoji as a width x width bitmap, null when it can't be read. */
    public Bitmap toBitmap(int width) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null || width <= 0) {
                return bitmap;
            }
            return Bitmap.createScaledBitmap(bitmap, width, width, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The emoji for view: as wide as the view, or at its own size before the view is laid out. */
    public Bitmap loadBitmap(ImageView view) {
        return toBitmap(view.getWidth());
    }
}
