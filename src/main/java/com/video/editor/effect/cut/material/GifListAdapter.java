/*
 * Shows one group's GIFs as tiles and drives their download and selection. Binding asks the
 * provider whether the GIF's file exists and DownloadManager whether its image is downloading, and
 * from that shows a progress bar, a download icon, a downloaded icon, or neither. Each holder owns
 * one DownloadCallback that is attached to a running download; on completion it queues a
 * GifInsertTask and rebinds the tile. Tapping a tile posts a Label with the local path and
 * finishes the activity when the file exists, or otherwise starts a download to that path.
 */
package com.video.editor.effect.cut.material;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ThreadPoolHelper;

import download.DownloadManager;

import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.material.bean.gif.GIFBean;
import com.video.editor.effect.cut.material.bean.gif.GIFGroupBean;

import java.util.Iterator;
import java.util.List;

import analytics.Logger;

import callback.DownloadCallback;

import app.material.db.ItemCallback;

import org.greenrobot.eventbus.EventBus;

import model.Label;

public class GifListAdapter extends RecyclerView.Adapter {
    public List<GIFBean> items;
    /**
     * Must be a GIfFragment when set, because the click handler casts it.
     */
    public GifSelectListener listener;
    public ItemCallback<GIFBean> provider;

    public interface GifSelectListener {
    }

    public GifListAdapter(List<GIFBean> list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        List<GIFBean> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        boolean z;
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        List<GIFBean> list = this.items;
        if (list != null) {
            GIFBean gIFBean = list.get(i);
            if (gIFBean != null) {
                ItemCallback<GIFBean> itemCallback = this.provider;
                // z is true only when a provider exists and reports the file present; a null
                // provider counts as not downloaded.
                if (itemCallback != null && itemCallback.isDownloaded(gIFBean)) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    // A present file still shows progress while DownloadManager reports its image
                    // as downloading, and the holder's callback is attached so progress and
                    // completion reach this row.
                    if (DownloadManager.getInstance().isDownloading(gIFBean.getImage())) {
                        itemViewHolder.progressBar.setVisibility(View.VISIBLE);
                        itemViewHolder.downloadButton.setVisibility(View.GONE);
                        DownloadManager.getInstance().addCallback(itemViewHolder.downloadTask, gIFBean.getImage());
                    } else {
                        itemViewHolder.progressBar.setVisibility(View.GONE);
                        itemViewHolder.downloadButton.setVisibility(View.VISIBLE);
                        itemViewHolder.downloadButton.setBackgroundResource(R.drawable.ic_gif_downloaded);
                    }
                } else {
                    // Not present: with a provider the row shows either the running download or
                    // the download icon; without one, neither button nor progress bar is shown.
                    if (this.provider != null) {
                        if (DownloadManager.getInstance().isDownloading(gIFBean.getImage())) {
                            itemViewHolder.progressBar.setVisibility(View.VISIBLE);
                            itemViewHolder.downloadButton.setVisibility(View.GONE);
                            DownloadManager.getInstance().addCallback(itemViewHolder.downloadTask, gIFBean.getImage());
                        } else {
                            itemViewHolder.downloadButton.setVisibility(View.VISIBLE);
                            itemViewHolder.downloadButton.setBackgroundResource(R.drawable.ic_gif_download);
                            itemViewHolder.progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        itemViewHolder.downloadButton.setVisibility(View.GONE);
                        itemViewHolder.progressBar.setVisibility(View.GONE);
                    }
                }
                // The icon loads in every case, after the state above is set.
                Glide.with(itemViewHolder.itemView.getContext()).load(gIFBean.getIconFileName()).into(itemViewHolder.icon);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_gif_list_item, viewGroup, false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View downloadButton;
        public DownloadCallback downloadTask;
        public ImageView icon;
        public ProgressBar progressBar;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            // One callback per holder, reused for whichever GIF the holder shows; its methods work
            // from the holder's current adapter position rather than a stored item.
            this.downloadTask = new DownloadCallback(2) {
                @Override
                public void onComplete() {
                    // The position is read once and used both for GifInsertTask, which runs on the
                    // pool, and for rebinding the tile so it picks up the new state.
                    int adapterPosition = ItemViewHolder.this.getAdapterPosition();
                    ThreadPoolHelper.getThreadPool().execute(new GifInsertTask(ItemViewHolder.this, adapterPosition));
                    GifListAdapter.this.notifyItemChanged(adapterPosition);
                }

                @Override
                public void onError() {
                    // An error rebinds the tile so its state is read again from the provider and
                    // DownloadManager.
                    ItemViewHolder.this.getOuterAdapter().notifyItemChanged(ItemViewHolder.this.getAdapterPosition());
                }

                @Override
                public void onProgress(int i, int i2) {
                    // The percentage is computed in float, e.g. 30 of 120 gives 0.25 * 100 = 25.
                    ItemViewHolder.this.progressBar.setProgress((int) ((float) i / i2 * 100.0f));
                }

                @Override
                public void onStart() {
                    // Only switches when the bar is hidden, so repeated starts on a tile already
                    // showing progress change nothing.
                    if (ItemViewHolder.this.progressBar.getVisibility() == View.GONE) {
                        ItemViewHolder.this.progressBar.setVisibility(View.VISIBLE);
                        ItemViewHolder.this.downloadButton.setVisibility(View.GONE);
                    }
                }
            };
            this.icon = view.findViewById(R.id.gif_i_icon);
            this.downloadButton = view.findViewById(R.id.gif_item_download);
            this.progressBar = view.findViewById(R.id.gif_item_download_pg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    // The click does nothing unless a listener is set, the position is valid, the
                    // fragment has a context, a path can be built, and no download of this GIF's
                    // image is running.
                    int adapterPosition = ItemViewHolder.this.getAdapterPosition();
                    if (listener != null) {
                        List<GIFBean> list = items;
                        if (list != null && adapterPosition >= 0 && adapterPosition < list.size()) {
                            GifSelectListener gifSelectListener = listener;
                            GIFBean gIFBean = items.get(adapterPosition);
                            DownloadCallback downloadCallback = ItemViewHolder.this.downloadTask;
                            // The listener is cast to GIfFragment, which supplies both the local
                            // path and the downloaded check.
                            GIfFragment gIfFragment = (GIfFragment) gifSelectListener;
                            String filePath = gIfFragment.getFilePath(gIFBean);
                            Context context = gIfFragment.getContext();
                            if (context != null && !TextUtils.isEmpty(filePath) && !DownloadManager.getInstance().isDownloading(gIFBean.getImage())) {
                                if (gIfFragment.isDownloaded(gIFBean)) {
                                    // For a present file, the group whose id equals the GIF's g_id
                                    // is looked up only to log its name; any exception there is
                                    // printed and selection goes on.
                                    int g_id = gIFBean.getG_id();
                                    try {
                                        if (gIfFragment.getContext() != null) {
                                            GifAdapter gifAdapter = gIfFragment.adapter2;
                                            if (gifAdapter != null) {
                                                List<GIFGroupBean> list2 = gifAdapter.groups;
                                                if (list2 != null) {
                                                    Iterator<GIFGroupBean> it = list2.iterator();
                                                    while (true) {
                                                        if (!it.hasNext()) {
                                                            break;
                                                        }
                                                        GIFGroupBean next = it.next();
                                                        if (next.getId() == g_id) {
                                                            Logger.log("MainFunc", "GIF", next.getName());
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Selection posts a Label carrying the local path on EventBus
                                    // and closes the activity; without an activity nothing is
                                    // posted.
                                    Activity activity = gIfFragment.getActivity();
                                    if (activity != null) {
                                        EventBus.getDefault().post(new Label(filePath));
                                        activity.finish();
                                        return;
                                    }
                                    return;
                                }
                                // A missing file is downloaded from getImage to filePath, with a
                                // second path computed from filePath and ".tmp" also passed,
                                // reporting through this holder's callback.
                                DownloadManager.getInstance().download(true, context, gIFBean.getImage(), androidx.appcompat.view.a_2.b(filePath, ".tmp"), filePath, downloadCallback);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Gives the callback a way to reach the enclosing adapter.
         */
        final GifListAdapter getOuterAdapter() {
            return GifListAdapter.this;
        }
    }
}
