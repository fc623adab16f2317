package sticker;

/**
 * Access to the StickerEntity table; StickerDaoImpl does the work.
 */
public interface StickerDao {
}
