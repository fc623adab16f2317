package shader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The textures text can be filled with: every image under assets/shader, in name order.
 */
public class ThumbnailCache {
    public static final String ASSET_DIR = "shader";
    /** Shared cache, built once from the application context. */
    public static ThumbnailCache instance;

    public final List<Item> items = new ArrayList<>();

    public ThumbnailCache(Context context) {
        try {
            String[] names = context.getAssets().list(ASSET_DIR);
            if (names != null) {
                Arrays.sort(names);
                for (String name : names) {
                    items.add(new Item(context, ASSET_DIR + "/" + name));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The texture at position. */
    public Item get(int position) {
        return items.get(position);
    }

    /** One texture of the assets. */
    public static class Item {
        public final Context context;
        public final String assetPath;
        public Bitmap thumbnail;

        public Item(Context context, String assetPath) {
            this.context = context;
            this.assetPath = assetPath;
        }

        /** The image shown in the list, read once. */
        public Bitmap getThumbnail() {
            if (thumbnail == null || thumbnail.isRecycled()) {
                thumbnail = getShaderBitmap();
            }
            return thumbnail;
        }

        /**
         * A new copy of the texture: the text drawer takes it over and recycles it when it gets
         * another. Null when it can't be read.
         */
        public Bitmap getShaderBitmap() {
            try (InputStream in = context.getAssets().open(assetPath)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
