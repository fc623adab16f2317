/*
 * Holds one process-wide Room database named appmaterial. It is created lazily on the first
 * getInstance call and upgraded from version 1 to 2 by adding the MusicEntity table.
 */
package app.material.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.video.editor.effect.cut.material.MaterialDatabase;

public class MaterialDatabaseHolder {
    public MaterialDatabase database;

    public MaterialDatabaseHolder(Context context) {
        // The first call must pass a non-null context. Later calls return the same instance and
        // never look at their context.
        if (database == null && context != null) {
            database = Room.databaseBuilder(context, MaterialDatabase.class, "appmaterial")
                    .addMigrations(migration1To2)
                    .build();
        }
    }

    public static volatile MaterialDatabaseHolder instance = null;

    public static MaterialDatabaseHolder getInstance(Context context) {
        // Double-checked locking on the volatile field ensures that concurrent first calls build
        // only one holder.
        if (instance == null) {
            synchronized (MaterialDatabaseHolder.class) {
                if (instance == null) {
                    instance = new MaterialDatabaseHolder(context);
                }
            }
        }
        return instance;
    }

    public static Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `MusicEntity` (`path` TEXT, `icon` TEXT, `uid` TEXT NOT NULL, `name` TEXT, `netPath` TEXT, PRIMARY KEY(`uid`))");
        }
    };
}
