package sticker;

import android.content.Context;

import com.video.editor.effect.cut.utils.base.MvBaseRes;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack: its name (the folder name), its tab icon and its stickers.
 */
public class StickerPack extends MvBaseRes {
    public Context context;
    /** Icon of the pack's tab; null means the first sticker is shown. */
    public String iconPath;
    public List<StickerFile> files = new ArrayList<>();

    public StickerPack(Context context) {
        this.context = context;
    }
}
