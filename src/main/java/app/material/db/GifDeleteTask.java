/*
 * Deletes a downloaded GIF after the user confirms. A pool thread removes its database row and
 * files and then posts an event. Meanwhile, the calling thread removes the item from the history
 * list at once and shows the empty state when nothing is left. The list update does not wait for
 * the background work, so the row disappears even if the deletion later fails.
 */
package app.material.db;

import android.content.Context;

import app.resource.ConfirmDialog;
import app.resource.ThreadPoolHelper;

import com.video.editor.effect.cut.material.DownloadedAdapter;
import com.video.editor.effect.cut.material.GIFFragmentHistory;
import com.video.editor.effect.cut.material.bean.gif.GIFBean;

import gif.GIFEntity;
import gif.GifDaoImpl;
import model.Count;

public class GifDeleteTask implements ConfirmDialog.ConfirmListener {
    public final GIFBean bean;
    public final GIFFragmentHistory history;
    public final Context context;

    public GifDeleteTask(GIFFragmentHistory history, GIFBean bean, Context context) {
        this.history = history;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        // 确认删除资源数据库和文件
        ThreadPoolHelper.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The entity is rebuilt from the bean so that the Room deletion adapter can
                    // match the stored row. The uid, icon, path and name come from the bean and
                    // from the history fragment.
                    GIFEntity entity = new GIFEntity();
                    entity.uid = bean.getUniqid();
                    entity.icon = bean.getIconFileName();
                    entity.path = history.getFilePath(bean);
                    entity.name = bean.getName();
                    GifDaoImpl dao = (GifDaoImpl) MaterialDatabaseHolder.getInstance(context).database.gifDao();
                    dao.db.assertNotSuspendingTransaction();
                    dao.db.beginTransaction();
                    try {
                        dao.deletionAdapter.handle(entity);
                        dao.db.setTransactionSuccessful();
                    } finally {
                        // If handle throws, the transaction ends without being marked successful
                        // and is rolled back. The outer catch then skips both the file deletion
                        // and the event.
                        dao.db.endTransaction();
                    }
                    history.deleteRecursively(entity.path);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Count(18));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 删除列表条目
        DownloadedAdapter<GIFBean> adapter = history.adapter;
        if (adapter != null) {
            if (bean != null) {
                // indexOf finds the item by equals, and a bean that is no longer in the list
                // leaves the adapter untouched.
                int index = adapter.items.indexOf(bean);
                if (index >= 0) {
                    adapter.items.remove(index);
                    adapter.notifyItemRemoved(index);
                }
            }
        }

        if (adapter != null && adapter.getItemCount() <= 0) {
            history.showEmpty();
        }
    }
}
