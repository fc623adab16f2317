package background;

import android.content.Context;

import com.video.editor.effect.cut.utils.base.MvBaseRes;

import resource.BackgroundInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The text backgrounds: every image under assets/text_bg in name order, each with the layout JSON
 * of the same name. The first one stands for "no background".
 */
public class TextImageCache {
    public static final String ASSET_DIR = "text_bg";
    /** Shared cache, built once from the application context. */
    public static TextImageCache instance;

    public final List<BackgroundInfo> items = new ArrayList<>();

    public TextImageCache(Context context) {
        try {
            String[] names = context.getAssets().list(ASSET_DIR);
            if (names != null) {
                Arrays.sort(names);
                for (String name : names) {
                    if (!name.endsWith(".png")) {
                        continue;
                    }
                    String base = name.substring(0, name.length() - 4);
                    BackgroundInfo info = new BackgroundInfo();
                    info.name = base;
                    info.path = ASSET_DIR + "/" + name;
                    info.assetPath = ASSET_DIR + "/" + base + ".json";
                    info.locationType = MvBaseRes.LocationType.ASSERT;
                    info.context = context;
                    items.add(info);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The background at position, null past the end. */
    public BackgroundInfo get(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
}
