/*
 * Shows one sticker pack passed as the serializable extra sticker_detail: its name, banner and a
 * five-column grid of item icons. The action button either applies a downloaded pack, by posting
 * its file path with value 17 on EventBus and finishing, or downloads the zip through
 * DownloadManager, showing progress on the button and starting StickerInsertTask when done. As
 * ItemCallback it works out the pack's local path and whether that file exists. MaterialActivity
 * finishes on value 17 too, so applying closes both pages.
 */
package com.video.editor.effect.cut.material;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.material.db.ItemCallback;
import app.material.db.StickerInsertTask;
import app.editor.EditorApplication;
import app.resource.ThreadPoolHelper;

import download.DownloadListenerAdapter;
import download.DownloadManager;
import download.DownloadRunnable;

import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.material.bean.sticker.StickerBean;
import com.video.editor.effect.cut.utils.base.BaseActivity;

import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import callback.DownloadCallback;

import model.NamedValue;

import music.CacheBase;

public class StickerDetail extends BaseActivity implements ItemCallback<StickerBean> {
    /**
     * Set from the intent in onCreate; the grid adapter and the action button both read it, and a
     * null value finishes the page before either is set up.
     */
    public StickerBean currentSticker;

    /**
     * Result is filesDir + "/.picsjoin/" + package + "/sticker/" + name; returns null for a null
     * bean, an empty name or a folder that could not be created.
     */
    @Override
    public String getFilePath(StickerBean stickerBean) {
        if (stickerBean == null || TextUtils.isEmpty(stickerBean.getName())) {
            return null;
        }
        File file = new File(
                EditorApplication.appContext.getFilesDir().getAbsolutePath()
                        + "/.picsjoin"
                        + "/" + getPackageName() + "/sticker/"
        );
        // The mkdirs result is ignored; the exists check below decides whether a path can be
        // returned.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        if (file.exists()) {
            return file.getAbsolutePath() + File.separator + stickerBean.getName();
        }
        return null;
    }

    /**
     * Downloaded means a file exists at the path getFilePath gives; a null path or null bean gives
     * false.
     */
    @Override
    public boolean isDownloaded(StickerBean stickerBean) {
        String path = getFilePath(stickerBean);
        if (TextUtils.isEmpty(path) || stickerBean == null) {
            return false;
        }
        return new File(path).exists();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sticker_detail);
        currentSticker = (StickerBean) getIntent().getSerializableExtra("sticker_detail");
        // With no sticker the page shows a toast, sets a cancelled result and returns before any
        // view is bound.
        if (currentSticker == null) {
            Toast.makeText(this, "please choose other sticker", Toast.LENGTH_SHORT).show();
            setResult(MaterialActivity.RESULT_CANCELED);
            finish();
            return;
        }
        findViewById(R.id.sticker_d_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(MaterialActivity.RESULT_CANCELED);
                finish();
            }
        });
        ((TextView) findViewById(R.id.sticker_d_name)).setText(currentSticker.getName());
        ImageView imageView = findViewById(R.id.sticker_d_banner);
        Glide.with(this).load(currentSticker.getIconFileName()).into(imageView);
        RecyclerView recyclerView = findViewById(R.id.sticker_d_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new StickerItemAdapter());
        actionButton = findViewById(R.id.sticker_d_doaop);
        progressBar = findViewById(R.id.sticker_d_progress);
        // The label is chosen once here; the click handler checks the file again, so a download
        // that ends later still applies.
        if (isDownloaded(currentSticker)) {
            actionButton.setText("Apply");
        } else {
            actionButton.setText("Download");
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value 17 with the sticker path is the event MaterialActivity also finishes on.
                if (isDownloaded(currentSticker)) {
                    // 发送贴纸路径事件
                    EventBus
                            .getDefault()
                            .post(new NamedValue(
                                    getFilePath(currentSticker),
                                    17
                            ));
                    finish();
                } else if (!DownloadManager.getInstance().isDownloading(currentSticker.getZIPPath())) {
                    DownloadManager downloadManager = DownloadManager.getInstance();
                    String zipUrl = currentSticker.getZIPPath();
                    // All three paths come from one base: for ".../sticker/<name>" the download
                    // goes to "<name>.tmp", then "<name>.zip", and the result is "<name>".
                    String tmpPath = getFilePath(currentSticker) + ".tmp";
                    String zipPath = getFilePath(currentSticker) + ".zip";
                    String targetPath = getFilePath(currentSticker);
                    DownloadCallback callback = new DownloadCallback(2) {
                        @Override
                        public void onStart() {
                            actionButton.setBackgroundColor(Color.TRANSPARENT);
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onProgress(int cur, int all) {
                            // Progress is computed in float before the cast: 512 of 2048 bytes
                            // gives 25, and the button shows "25 %".
                            progressBar.setProgress((int) (cur / (float) all * 100.0f));
                            actionButton.setText(progressBar.getProgress() + " %");
                        }

                        @Override
                        public void onError() {
                            progressBar.setVisibility(View.GONE);
                            actionButton.setText("Error Retry");
                            actionButton.setBackgroundResource(R.drawable.d_50_corner_solid);
                        }

                        @Override
                        public void onComplete() {
                            progressBar.setVisibility(View.GONE);
                            actionButton.setText("Apply");
                            actionButton.setBackgroundResource(R.drawable.d_50_corner_solid);
                            ThreadPoolHelper
                                    .getThreadPool()
                                    .execute(new StickerInsertTask(StickerDetail.this));
                        }
                    };
                    // An empty zip URL starts nothing and leaves the button as it was.
                    if (!TextUtils.isEmpty(zipUrl)) {
                        // The MD5 of the URL is the one key shared by the callback, the task and
                        // the manager's task map, and the task is put in the map before its
                        // runnable is queued.
                        String key = CacheBase.md5(zipUrl);
                        callback.key = key;
                        DownloadManager.DownloadTask task = new DownloadManager.DownloadTask(key);
                        task.listener = new DownloadListenerAdapter(callback);
                        task.limit = 20;
                        downloadManager.tasks.put(key, task);
                        ThreadPoolHelper
                                .getThreadPool()
                                .execute(new DownloadRunnable(
                                        getApplicationContext(),
                                        task,
                                        zipUrl,
                                        tmpPath,
                                        zipPath,
                                        true,
                                        targetPath
                                ));
                    }
                }
            }
        });
    }

    public TextView actionButton;
    public ProgressBar progressBar;

    /**
     * Back sets a cancelled result first, then default handling closes the page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(MaterialActivity.RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Grid of a pack's items: the count comes from currentSticker.getCount(), and position p loads
     * getStickerItemIcon() + (p + 1) + ".png", so position 0 loads item 1.
     */
    public class StickerItemAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.v_v_sricker_d, parent, false);
            return new StickerItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StickerItemViewHolder viewHolder = (StickerItemViewHolder) holder;
            // Glide decodes each item at 150 by 150 pixels instead of its full size.
            RequestOptions requestOptions = new RequestOptions()
                    .override(150, 150);
            Glide
                    .with(viewHolder.itemView.getContext())
                    .load(currentSticker.getStickerItemIcon() + (position + 1) + ".png")
                    .apply(requestOptions)
                    .into(viewHolder.iconView);
        }

        @Override
        public int getItemCount() {
            return currentSticker.getCount();
        }

        public class StickerItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;

            public StickerItemViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.v_v_iv);
            }
        }
    }
}
