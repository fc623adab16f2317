/*
 * Saves the GIF at one adapter position as a row in the material database's GIF table, on whatever
 * thread runs it. It reads the bean from the holder's outer adapter and fills a GIFEntity with its
 * id, icon, name and the file path from the adapter's provider. It then inserts the row through
 * the DAO implementation's insertion adapter, inside a transaction it begins and ends itself.
 */
package com.video.editor.effect.cut.material;

import app.material.db.MaterialDatabaseHolder;

import com.video.editor.effect.cut.material.bean.gif.GIFBean;

import gif.GIFEntity;
import gif.GifDao;
import gif.GifDaoImpl;

public class GifInsertTask implements Runnable {

    public final int position;
    public final GifListAdapter.ItemViewHolder holder;

    public GifInsertTask(GifListAdapter.ItemViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        // The index is checked when the task runs, not when it is made, so a null list or a
        // position past the list's current end drops the insert.
        if (
                this.holder.getOuterAdapter().items == null
                        || this.position < 0
                        || this.position >= this.holder.getOuterAdapter().items.size()
        ) {
            return;
        }
        GIFBean gifBean;
        gifBean = this.holder.getOuterAdapter().items.get(this.position);
        if (gifBean == null) {
            return;
        }
        GIFEntity gifEntity = null;
        try {
            gifEntity = new GIFEntity();
            gifEntity.uid = gifBean.getUniqid();
            gifEntity.icon = gifBean.getIconFileName();
            gifEntity.path = this.holder.getOuterAdapter().provider.getFilePath(gifBean);
            gifEntity.name = gifBean.getName();
            GifDao gifDao = MaterialDatabaseHolder
                    .getInstance(this.holder.itemView.getContext().getApplicationContext())
                    .database
                    .gifDao();
            GIFEntity[] entities = {gifEntity};
            GifDaoImpl gifDaoImpl = (GifDaoImpl) gifDao;
            gifDaoImpl.db.assertNotSuspendingTransaction();
            // Begin, mark successful, end: if insert throws, setTransactionSuccessful is skipped
            // and endTransaction in the finally rolls the row back.
            gifDaoImpl.db.beginTransaction();
            try {
                gifDaoImpl.insertionAdapter.insert(entities);
                gifDaoImpl.db.setTransactionSuccessful();
            } finally {
                gifDaoImpl.db.endTransaction();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
