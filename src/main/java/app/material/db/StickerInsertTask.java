/*
 * Saves the sticker currently shown by StickerDetail as a row in the material database and then
 * posts an event carrying its file path. The insert runs inside one Room transaction. Any
 * exception is printed and prevents the event from being posted.
 */
package app.material.db;

import com.video.editor.effect.cut.material.StickerDetail;

import model.NamedValue;
import sticker.StickerDao;
import sticker.StickerDaoImpl;
import sticker.StickerEntity;

public class StickerInsertTask implements Runnable {
    public final StickerDetail detail;

    public StickerInsertTask(StickerDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        // With no current sticker, the task returns without touching the database or posting an
        // event.
        if (detail.currentSticker != null) {
            try {
                final StickerEntity entity = new StickerEntity();
                entity.uid = detail.currentSticker.getUniqid();
                entity.icon = detail.currentSticker.getStickerIcon();
                entity.path = detail.getFilePath(detail.currentSticker);
                entity.name = detail.currentSticker.getName();
                StickerDao dao = MaterialDatabaseHolder.getInstance(detail.getApplicationContext()).database.stickerDao();
                StickerEntity[] entities = {entity};
                StickerDaoImpl daoImpl = (StickerDaoImpl) dao;
                daoImpl.db.assertNotSuspendingTransaction();
                daoImpl.db.beginTransaction();
                try {
                    daoImpl.insertionAdapter.insert(entities);
                    daoImpl.db.setTransactionSuccessful();
                } finally {
                    // endTransaction runs even when the insert throws. Without
                    // setTransactionSuccessful the insert is rolled back, and the outer catch
                    // skips the event.
                    daoImpl.db.endTransaction();
                }
                // The path is computed again from the same sticker, so the event carries the
                // stored path as long as getFilePath returns the same value.
                org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue(detail.getFilePath(detail.currentSticker), 19));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
