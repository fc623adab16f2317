/*
 * Builds two Room statement adapters over one database: an insert that writes all four GIFEntity
 * columns and a delete keyed on uid alone. Both fill their placeholders through bindText, so a
 * null string field is bound as SQL NULL.
 */
package gif;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes and deletes GIFEntity rows; callers run the adapters inside their own transaction.
 */
public class GifDaoImpl implements GifDao {
    public final RoomDatabase db;
    /** Inserts rows, replacing one with the same uid. */
    public final EntityInsertionAdapter<GIFEntity> insertionAdapter;
    /** Deletes rows by uid. */
    public final EntityDeletionOrUpdateAdapter<GIFEntity> deletionAdapter;

    public GifDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<GIFEntity>(db) {
            @Override
            public String createQuery() {
                // Placeholder order is path, icon, uid, name and must match the indexes 1 to 4 in
                // bind; reordering either side stores values in the wrong columns. OR REPLACE
                // means a row whose uid already exists is overwritten, as uid is the primary key.
                return "INSERT OR REPLACE INTO `GIFEntity` (`path`,`icon`,`uid`,`name`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GIFEntity entity) {
                bindText(statement, 1, entity.path);
                bindText(statement, 2, entity.icon);
                bindText(statement, 3, entity.uid);
                bindText(statement, 4, entity.name);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<GIFEntity>(db) {
            @Override
            public String createQuery() {
                // Only uid is matched, so the other fields of the entity passed in do not matter
                // for deletion.
                return "DELETE FROM `GIFEntity` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GIFEntity entity) {
                // Index 1 is the single placeholder of the delete query.
                bindText(statement, 1, entity.uid);
            }
        };
    }

    /** Binds value at index, or null when it is null. */
    public static void bindText(SupportSQLiteStatement statement, int index, String value) {
        // Null values go through bindNull instead of bindString.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
