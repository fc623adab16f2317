package app.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import render.TextureUtils;

/**
 * Loads the particle textures from drawable resources.
 */
public class TextureHelper {

    /** Uploads the drawable resourceId into a new GL texture and returns its id, -1 if it can't be decoded. */
    public static int loadTexture(Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        return TextureUtils.loadTexture(bitmap, TextureUtils.NO_TEXTURE, true);
    }
}
