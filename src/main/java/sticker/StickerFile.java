package sticker;

import com.video.editor.effect.cut.utils.base.MvBaseRes;

/**
 * One sticker image of a pack: an asset path or, for a downloaded pack, a file path.
 */
public class StickerFile extends MvBaseRes {
    public String path;
    /** Name of the pack the sticker belongs to. */
    public String packName;
}
