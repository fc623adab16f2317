package imageutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads effect pictures from the assets or from files.
 */
public class BitmapLoader {

    /**
     * Decodes an asset path such as effect_de/Fire11/icon.png; null when missing.
     */
    public static Bitmap loadAssetBitmap(Resources resources, String path) {
        return app.resource.BitmapLoader.loadAsset(resources, path);
    }

    /**
     * Decodes the file at an absolute path; null when missing or not a picture.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Same as loadBitmap, for files the app wrote itself.
     */
    public static Bitmap loadFileBitmap(Context context, String path) {
        return loadBitmap(context, path);
    }
}
