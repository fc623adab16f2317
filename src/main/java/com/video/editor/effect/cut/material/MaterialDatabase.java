/*
 * Room database over sticker, GIF and music tables at schema version 1, without an exported
 * schema; only stickers and GIFs get DAO accessors, implemented in MaterialDatabase_Impl.
 */
package com.video.editor.effect.cut.material;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import audio.MusicEntity;
import gif.GIFEntity;
import gif.GifDao;
import sticker.StickerDao;
import sticker.StickerEntity;

/**
 * Room 数据库
 */
@Database(entities = {StickerEntity.class, GIFEntity.class, MusicEntity.class}, version = 1, exportSchema = false)
public abstract class MaterialDatabase extends RoomDatabase {

    public abstract StickerDao stickerDao();

    public abstract GifDao gifDao();
}
