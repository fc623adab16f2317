/*
 * Concrete Room database for MaterialDatabase. createOpenHelper wraps a RoomOpenHelper whose
 * delegate creates, drops and checks the three entity tables and passes lifecycle events on to
 * registered callbacks. createInvalidationTracker names the same three tables for change tracking,
 * and clearAllTables empties them. Each DAO getter builds its DAO on first call and returns that
 * one instance afterwards.
 */
package com.video.editor.effect.cut.material;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import gif.GifDao;
import gif.GifDaoImpl;
import sticker.StickerDao;
import sticker.StickerDaoImpl;

@SuppressWarnings({"unchecked", "PointlessBooleanExpression"})
public final class MaterialDatabase_Impl extends MaterialDatabase {

    // Volatile so a thread that skips the lock in the getter still sees the DAO fully built by
    // another thread.
    public volatile StickerDao stickerDao;
    public volatile GifDao gifDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) matches version 1 in @Database; the first hash string is the same value
        // createAllTables writes to room_master_table, and RoomOpenHelper compares the stored
        // value with it when the file is opened.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase database) {
                        // The three tables share path, icon, name and a NOT NULL uid primary key,
                        // and MusicEntity adds netPath; any column change here must be made in the
                        // same way in onValidateSchema, or validation fails.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `StickerEntity` (`path` TEXT, `icon` TEXT, `uid` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`uid`))");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `GIFEntity` (`path` TEXT, `icon` TEXT, `uid` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`uid`))");
                        database.execSQL("CREATE TABLE IF NOT EXISTS `MusicEntity` (`path` TEXT, `icon` TEXT, `uid` TEXT NOT NULL, `name` TEXT, `netPath` TEXT, PRIMARY KEY(`uid`))");
                        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Row id 42 holds the identity hash, and INSERT OR REPLACE keeps that
                        // single row instead of adding another.
                        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a5b6fc5f062b1c06a03f98f048322ac')");
                    }

                    // Drops only the three entity tables, leaving room_master_table, then tells
                    // each registered callback about the destructive migration in list order.
                    @Override
                    public void dropAllTables(SupportSQLiteDatabase database) {
                        database.execSQL("DROP TABLE IF EXISTS `StickerEntity`");
                        database.execSQL("DROP TABLE IF EXISTS `GIFEntity`");
                        database.execSQL("DROP TABLE IF EXISTS `MusicEntity`");
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onDestructiveMigration(database);
                            }
                        }
                    }

                    // Runs after the tables are first created; it only forwards the event to the
                    // callbacks in registration order.
                    @Override
                    public void onCreate(SupportSQLiteDatabase database) {
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onCreate(database);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase database) {
                        // The open database is stored and the invalidation tracker set up before
                        // any callback's onOpen runs.
                        mDatabase = database;
                        internalInitInvalidationTracker(database);
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onOpen(database);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase database) {
                        // Room's FTS sync triggers are dropped before migrating; onPostMigrate
                        // below does nothing.
                        DBUtil.dropFtsSyncTriggers(database);
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase database) {
                    }

                    // For each table builds the expected TableInfo and compares it with what
                    // TableInfo.read finds in the file; the first table that differs returns an
                    // invalid result whose message shows expected and found, and only if all three
                    // match is the result valid.
                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                        final HashMap<String, TableInfo.Column> _columnsStickerEntity = new HashMap<String, TableInfo.Column>(4);
                        _columnsStickerEntity.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStickerEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        // Column arguments are name, type, not-null and primary key position: uid
                        // is not null and first in the key, the others are nullable and have
                        // position 0.
                        _columnsStickerEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsStickerEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerEntity = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesStickerEntity = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoStickerEntity = new TableInfo("StickerEntity", _columnsStickerEntity, _foreignKeysStickerEntity, _indicesStickerEntity);
                        // Reads the columns, foreign keys and indices the table actually has in
                        // the open database, for equals to compare.
                        final TableInfo _existingStickerEntity = TableInfo.read(database, "StickerEntity");
                        if (! _infoStickerEntity.equals(_existingStickerEntity)) {
                            return new RoomOpenHelper.ValidationResult(false, "StickerEntity(com.video.editor.effect.cut.material.bean.sticker.StickerEntity).\n"
                                    + " Expected:\n" + _infoStickerEntity + "\n"
                                    + " Found:\n" + _existingStickerEntity);
                        }
                        final HashMap<String, TableInfo.Column> _columnsGIFEntity = new HashMap<String, TableInfo.Column>(4);
                        _columnsGIFEntity.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsGIFEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsGIFEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsGIFEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysGIFEntity = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesGIFEntity = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoGIFEntity = new TableInfo("GIFEntity", _columnsGIFEntity, _foreignKeysGIFEntity, _indicesGIFEntity);
                        final TableInfo _existingGIFEntity = TableInfo.read(database, "GIFEntity");
                        if (! _infoGIFEntity.equals(_existingGIFEntity)) {
                            return new RoomOpenHelper.ValidationResult(false, "GIFEntity(com.video.editor.effect.cut.material.bean.gif.GIFEntity).\n"
                                    + " Expected:\n" + _infoGIFEntity + "\n"
                                    + " Found:\n" + _existingGIFEntity);
                        }
                        // Capacity 5 because MusicEntity has netPath on top of the four shared
                        // columns.
                        final HashMap<String, TableInfo.Column> _columnsMusicEntity = new HashMap<String, TableInfo.Column>(5);
                        _columnsMusicEntity.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsMusicEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsMusicEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsMusicEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsMusicEntity.put("netPath", new TableInfo.Column("netPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysMusicEntity = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesMusicEntity = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoMusicEntity = new TableInfo("MusicEntity", _columnsMusicEntity, _foreignKeysMusicEntity, _indicesMusicEntity);
                        final TableInfo _existingMusicEntity = TableInfo.read(database, "MusicEntity");
                        if (! _infoMusicEntity.equals(_existingMusicEntity)) {
                            return new RoomOpenHelper.ValidationResult(false, "MusicEntity(com.video.editor.effect.cut.material.bean.music.MusicEntity).\n"
                                    + " Expected:\n" + _infoMusicEntity + "\n"
                                    + " Found:\n" + _existingMusicEntity);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "2a5b6fc5f062b1c06a03f98f048322ac", "422d78954c5fd6a9b76925a9bc99e0aa");
        // The SQLite configuration takes the database name from Room's configuration and the
        // callback above, and the configured factory builds the helper from it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps are empty and the tracker watches only
        // the three entity tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StickerEntity","GIFEntity","MusicEntity");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, before the database is touched.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so either every table is emptied or, if one
            // fails, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `StickerEntity`");
            _db.execSQL("DELETE FROM `GIFEntity`");
            _db.execSQL("DELETE FROM `MusicEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in the finally, after the transaction ends; the WAL checkpoint writes the
            // deletes into the main file, and VACUUM runs only when no outer transaction is still
            // open, since SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public StickerDao stickerDao() {
        // Fast path reads without the lock; inside the lock the field is checked again so two
        // threads racing here cannot each build a DAO.
        if (stickerDao != null) {
            return stickerDao;
        } else {
            synchronized(this) {
                if(stickerDao == null) {
                    stickerDao = new StickerDaoImpl(this);
                }
                return stickerDao;
            }
        }
    }

    @Override
    public GifDao gifDao() {
        if (gifDao != null) {
            return gifDao;
        } else {
            synchronized(this) {
                if(gifDao == null) {
                    gifDao = new GifDaoImpl(this);
                }
                return gifDao;
            }
        }
    }
}
