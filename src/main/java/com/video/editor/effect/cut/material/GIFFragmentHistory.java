/*
 * Shows the GIF records held in the Room table GIFEntity. onViewCreated runs a raw SELECT on the
 * thread pool, maps each row to a GIFBean, then posts back to the RecyclerView to show the list
 * and install a DownloadedAdapter with this fragment as its delete listener; an empty table shows
 * the empty view instead. getFilePath and isDownloaded resolve each GIF's location under the app's
 * files directory and check whether the file is there. The adapter field is replaced on every
 * load.
 */
package com.video.editor.effect.cut.material;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.video.editor.effect.cut.material.bean.BaseBean;
import com.video.editor.effect.cut.material.bean.gif.GIFBean;
import com.video.editor.effect.cut.material.bean.gif.GIFBeanMaterial;

import app.editor.EditorApplication;
import app.material.db.MaterialDatabaseHolder;
import app.resource.ThreadPoolHelper;

import gif.GIFEntity;
import gif.GifDaoImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class GIFFragmentHistory extends BaseFragment1 implements DownloadedAdapter.DeleteListener<GIFBean> {
    /**
     * Bridges the raw BaseFragment1 type to the GIFBean overload; a bean of any other type throws
     * ClassCastException.
     */
    @Override
    public String getFilePath(BaseBean bean) {
        return getFilePath((GIFBean) bean);
    }

    /**
     * The folder is filesDir/.picsjoin/<package name>/gif/, created on demand, and the result is
     * that folder plus the bean's name, e.g. name a.gif under package p gives
     * .../files/.picsjoin/p/gif/a.gif. Null comes back for no context, a null bean, an empty name,
     * or a folder that still does not exist after mkdirs.
     */
    public String getFilePath(GIFBean gIFBean) {
        Context context = getContext();
        if (context != null && gIFBean != null && !TextUtils.isEmpty(gIFBean.getName())) {
            File file = new File(EditorApplication.appContext.getFilesDir().getAbsolutePath() + "/.picsjoin/" + context.getPackageName() + "/gif/");
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            if (!file.exists()) {
                return null;
            }
            return file.getAbsolutePath() + File.separator + gIFBean.getName();
        }
        return null;
    }

    @Override
    public boolean isDownloaded(BaseBean bean) {
        // A path is needed first, so a missing context or empty name counts as not downloaded.
        String localPath = getFilePath((GIFBean) bean);
        if (!TextUtils.isEmpty(localPath)) {
            return new File(localPath).exists();
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        ThreadPoolHelper.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread so the database query stays off the main thread.
                GifDaoImpl gifDao = (GifDaoImpl) MaterialDatabaseHolder.getInstance(GIFFragmentHistory.this.getContext()).database.gifDao();
                Objects.requireNonNull(gifDao);
                // The query takes no bind arguments (0) and is acquired from Room's shared pool,
                // which is why it is released in the finally block together with the cursor.
                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM GIFEntity", 0);
                gifDao.db.assertNotSuspendingTransaction();
                Cursor query = DBUtil.query(gifDao.db, acquire, false, null);
                ArrayList arrayList;
                try {
                    // Column indices are looked up once by name and throw if a column is missing;
                    // then every row becomes one GIFEntity.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "path");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "icon");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "uid");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        GIFEntity gifEntity = new GIFEntity();
                        gifEntity.path = query.getString(columnIndexOrThrow);
                        gifEntity.icon = query.getString(columnIndexOrThrow2);
                        gifEntity.uid = query.getString(columnIndexOrThrow3);
                        gifEntity.name = query.getString(columnIndexOrThrow4);
                        arrayList.add(gifEntity);
                    }
                } finally {
                    query.close();
                    acquire.release();
                }
                // A list is shown only when rows exist and the view is still present; otherwise
                // showEmpty posts the empty state, and it skips views that are null.
                if (arrayList.size() > 0 && GIFFragmentHistory.this.recyclerView != null) {
                    final ArrayList arrayList2 = new ArrayList();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        GIFEntity gifEntity2 = (GIFEntity) it.next();
                        // Each entity's name and icon go into a GIFBeanMaterial attached to a new
                        // bean, and its uid becomes the bean's uniqid.
                        GIFBean gIFBean = new GIFBean();
                        GIFBeanMaterial gIFBeanMaterial = new GIFBeanMaterial();
                        gIFBeanMaterial.setName(gifEntity2.name);
                        gIFBeanMaterial.setIcon(gifEntity2.icon);
                        gIFBean.setMaterial(gIFBeanMaterial);
                        gIFBean.setUniqid(gifEntity2.uid);
                        arrayList2.add(gIFBean);
                    }
                    // Creating and installing the adapter is posted to the main thread, where
                    // views may be touched; setting this fragment as listener is what lets the
                    // delete button open the confirm dialog.
                    GIFFragmentHistory.this.recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            GIFFragmentHistory.this.showList();
                            GIFFragmentHistory.this.adapter = new DownloadedAdapter(arrayList2);
                            GIFFragmentHistory.this.adapter.listener = GIFFragmentHistory.this;
                            GIFFragmentHistory.this.recyclerView.setAdapter(GIFFragmentHistory.this.adapter);
                        }
                    });
                } else {
                    GIFFragmentHistory.this.showEmpty();
                }
            }
        });
    }
}
