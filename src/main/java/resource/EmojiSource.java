/*
 * Lists the emoji images once per process: get builds one shared instance from the application
 * context, the constructor reads the asset folder's names, sorts them and wraps each as a sprite,
 * and getSprite maps an index to the sprite at that sorted position.
 */
package resource;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The emoji offered in the text editor: the images under assets/emoji, in name order.
 */
public class EmojiSource {
    public static final String ASSET_DIR = "emoji";
    public static EmojiSource instance;

    public final List<EmojiSprite> sprites = new ArrayList<>();

    public EmojiSource(Context context) {
        try {
            String[] names = context.getAssets().list(ASSET_DIR);
            if (names != null) {
                // Sorting makes each index the name's place in sorted order, so index 0 is the
                // first name.
                Arrays.sort(names);
                for (String name : names) {
                    sprites.add(new EmojiSprite(context, ASSET_DIR + "/" + name));
                }
            }
        } catch (IOException e) {
            // After a read failure the list stays empty and getSprite returns null for every
            // index.
            e.printStackTrace();
        }
    }

    public static synchronized EmojiSource get(Context context) {
        if (instance == null) {
            instance = new EmojiSource(context.getApplicationContext());
        }
        return instance;
    }

    /** Emoji index, null when there is none. */
    public EmojiSprite getSprite(int index) {
        return index >= 0 && index < sprites.size() ? sprites.get(index) : null;
    }

    public int getCount() {
        return sprites.size();
    }
}
