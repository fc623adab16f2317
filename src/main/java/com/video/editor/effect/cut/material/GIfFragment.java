/*
 * Shows the GIF catalogue grouped by category and lets the user pick one. On create it registers
 * with EventBus and, only on the first run, clears the local gif folder and records a flag so it
 * is not cleared again; on destroy it unregisters. onViewCreated lazily builds the shared
 * GifGroupRepository and observes its group list with a GifListObserver tied to the view
 * lifecycle. A Count event refreshes adapter2, and getFilePath and isDownloaded give
 * GifListAdapter the local path and presence check for each GIF.
 */
package com.video.editor.effect.cut.material;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.video.editor.effect.cut.material.bean.gif.GIFBean;

import app.editor.EditorApplication;
import app.gif.GifGroupRepository;
import app.material.db.GifListObserver;
import app.resource.EventTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

import model.Count;

import org.greenrobot.eventbus.ThreadMode;

public class GIfFragment extends BaseFragment1<GIFBean> implements GifListAdapter.GifSelectListener {
    public static final int defaultIndex = 0;
    /**
     * Null until assigned; onMessageEvent and GifListAdapter's click handler both check for null
     * before using it.
     */
    public GifAdapter adapter2;

    @Override
    public String getFilePath(GIFBean gIFBean) {
        Context context = getContext();
        if (context != null && gIFBean != null && !TextUtils.isEmpty(gIFBean.getName())) {
            File file = new File(EditorApplication.appContext.getFilesDir().getAbsolutePath() + "/.picsjoin/" + context.getPackageName() + "/gif/");
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            if (file.exists()) {
                StringBuilder sb = new StringBuilder();
                sb.append(file.getAbsolutePath());
                sb.append(File.separator);
                sb.append(gIFBean.getName());
                return sb.toString();
            }
            return null;
        }
        return null;
    }

    @Override
    public boolean isDownloaded(GIFBean gIFBean) {
        String filePath = getFilePath(gIFBean);
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath).exists();
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy, so Count events can arrive while the view
        // is gone, which is why onMessageEvent checks adapter2.
        EventBus.getDefault().register(this);
        try {
            Context context = getContext();
            // On first run, clear the gif folder once and remember that it was done
            if (TextUtils.isEmpty(EventTracker.getValue(context, "vlog", "gif_ff")) && context != null) {
                // The flag is written before deleting, so a failure during deletion is caught and
                // not retried on later runs.
                EventTracker.setValue(context, "vlog", "gif_ff", "gif_ff");
                File file = new File(EditorApplication.appContext.getFilesDir().getAbsolutePath() + "/.picsjoin/" + context.getPackageName() + "/gif/");
                if (file.exists()) {
                    deleteRecursively(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any non-null Count rebinds every group, so the download states GifListAdapter shows are
     * recomputed on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Count count) {
        if (count != null) {
            GifAdapter gifAdapter = this.adapter2;
            if (gifAdapter != null) {
                gifAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        Context context = getContext();
        // Double-checked creation of the shared repository, built with the application context
        // rather than this fragment's.
        if (GifGroupRepository.instance == null) {
            synchronized (GifGroupRepository.class) {
                if (GifGroupRepository.instance == null) {
                    GifGroupRepository.instance = new GifGroupRepository(context.getApplicationContext());
                }
            }
        }
        // Updates are tied to this fragment's view lifecycle and handled by GifListObserver.
        GifGroupRepository.instance.gifGroups.observe(getViewLifecycleOwner(), new GifListObserver(this));
    }
}
