package app.resource;

import android.content.Context;

import com.video.editor.effect.cut.utils.base.MvBaseRes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sticker.StickerFile;
import sticker.StickerPack;

/**
 * The sticker packs of the sticker bar. It starts with the built-in packs: each folder under
 * assets/sticker is a pack, its icon.png the tab icon and every other file a sticker.
 */
public class StickerManager {
    /** Assets folder of the built-in packs. */
    public static final String ASSET_DIR = "sticker";

    public final Context context;
    public List<StickerPack> packs = new ArrayList<>();

    public StickerManager(Context context) {
        this.context = context;
        try {
            String[] names = context.getAssets().list(ASSET_DIR);
            if (names != null) {
                Arrays.sort(names);
                List<String> folders = new ArrayList<>();
                for (String name : names) {
                    // A device lists the folder ("basic"); Robolectric lists the files in it
                    // ("basic/1.png"), so the folder is the part before the first slash.
                    String folder = name.split("/")[0];
                    if (!folders.contains(folder)) {
                        folders.add(folder);
                        addAssetPack(folder);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Adds the asset folder name as a pack, unless it holds no stickers. */
    public final void addAssetPack(String name) throws IOException {
        String dir = ASSET_DIR + "/" + name;
        String[] fileNames = context.getAssets().list(dir);
        if (fileNames == null || fileNames.length == 0) {
            return;
        }
        Arrays.sort(fileNames);
        StickerPack pack = new StickerPack(context);
        pack.name = name;
        for (String fileName : fileNames) {
            String path = dir + "/" + fileName;
            if (fileName.equals("icon.png")) {
                pack.iconPath = path;
            } else {
                pack.files.add(createStickerFile(fileName, path, name, false));
            }
        }
        if (pack.files.size() > 0) {
            packs.add(pack);
        }
    }

    /** A sticker named fileName of pack packName at path: a file when online, else an asset. */
    public StickerFile createStickerFile(String fileName, String path, String packName, boolean online) {
        StickerFile file = new StickerFile();
        file.name = fileName;
        file.path = path;
        file.packName = packName;
        file.locationType = online ? MvBaseRes.LocationType.ONLINE : MvBaseRes.LocationType.ASSERT;
        return file;
    }
}
