/*
 * Builds the insert statement for StickerEntity rows. The adapter writes path, icon, uid and name,
 * and a row whose uid already exists is replaced rather than rejected.
 */
package sticker;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import gif.GifDaoImpl;

/**
 * Writes StickerEntity rows; callers run the adapter inside their own transaction.
 */
public class StickerDaoImpl implements StickerDao {
    public final RoomDatabase db;
    /** Inserts rows, replacing one with the same uid. */
    public final EntityInsertionAdapter<StickerEntity> insertionAdapter;

    public StickerDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<StickerEntity>(db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder indexes that bind uses below.
                return "INSERT OR REPLACE INTO `StickerEntity` (`path`,`icon`,`uid`,`name`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StickerEntity entity) {
                // Indexes 1 to 4 must follow the column list above: path, icon, uid, name.
                GifDaoImpl.bindText(statement, 1, entity.path);
                GifDaoImpl.bindText(statement, 2, entity.icon);
                GifDaoImpl.bindText(statement, 3, entity.uid);
                GifDaoImpl.bindText(statement, 4, entity.name);
            }
        };
    }
}
