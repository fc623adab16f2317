/*
 * Shows the music options list: each row shows a MusicMedia's display name and cover and tracks
 * that item's download progress. The first row opens the local MusicLocal picker inside the
 * hosting VideoMainActivity, stopping playback first. Any other row either starts a download to a
 * temp file that becomes the .mp3, or, once the .mp3 exists, marks the row selected and hands the
 * media to the activity through MusicView. Selection is shared between binding and clicks through
 * selectedPosition and selectedHolder, and download callbacks rebind their row so its state is
 * redrawn.
 */
package com.video.editor.effect.cut.music;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import download.DownloadManager;

import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.MusicMedia;
import com.video.editor.effect.cut.view.CircularProgressView;

import app.editor.AddPreviewViewRunnable;

import java.io.File;
import java.util.List;

import analytics.Logger;

import callback.DownloadCallback;

import music.MusicFileCache;

import editor.playback.PlaybackController;

/**
 * The listener must be a MusicView whose own listener is a VideoMainActivity, since the click
 * handler casts both.
 */
public class MusicOpAdapter extends RecyclerView.Adapter {
    public Context context;
    public MusicFileCache downloader;
    public MusicOpAdapterListener listener;
    public List<MusicMedia> mediaList;
    /**
     * Index of the highlighted row, -1 for none; selectedHolder is the holder last drawn or
     * clicked for it, so its title can be reset to white on the next selection.
     */
    public int selectedPosition = -1;
    public MusicViewHolder selectedHolder = null;

    public interface MusicOpAdapterListener {
    }

    public MusicOpAdapter(Context context, List<MusicMedia> list) {
        this.context = context;
        this.mediaList = list;
        // Cache used both to test whether an item is downloaded and to supply the directory for
        // the .tmp and .mp3 files.
        this.downloader = new MusicFileCache(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be set before data arrives.
        if (this.mediaList != null) {
            return this.mediaList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MusicViewHolder musicViewHolder = (MusicViewHolder) viewHolder;
        MusicMedia musicMedia = this.mediaList.get(position);
        musicViewHolder.titleView.setText(musicMedia.path);
        // Kind 34 covers come from the app's assets, so the name is prefixed with the asset URL
        // scheme; other kinds load the name as given.
        if (musicMedia.kind == 34) {
            Glide.with(this.context).load("file:///android_asset/" + musicMedia.name).into(musicViewHolder.coverImage);
        } else {
            Glide.with(this.context).load(musicMedia.name).into(musicViewHolder.coverImage);
        }
        // Registers this holder's progress callback against the item's title, which is also the
        // key passed to download.
        DownloadManager.getInstance().addCallback(musicViewHolder.progressListener, musicMedia.title);
        // The row is reset to hidden progress and main text color before the conditions below,
        // because holders are reused across rows.
        musicViewHolder.progressContainer.setVisibility(View.GONE);
        musicViewHolder.titleView.setTextColor(musicViewHolder.itemView.getContext().getResources().getColor(R.color.app_txt_color_main));
        if (this.downloader.isDownloaded(musicMedia)) {
            musicViewHolder.progressContainer.setVisibility(View.VISIBLE);
        }
        // Re-marks the selected row after recycling and records its new holder as the one to reset
        // later.
        if (this.selectedPosition == position) {
            musicViewHolder.titleView.setTextColor(musicViewHolder.itemView.getContext().getResources().getColor(R.color.colorAccent));
            this.selectedHolder = musicViewHolder;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MusicViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adpter_music_item, viewGroup, false));
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        /**
         * One callback per holder; it drives the circular progress view and asks the adapter to
         * rebind the row on error or completion.
         */
        public DownloadCallback progressListener = new DownloadCallback(2) {
            @Override
            public void onProgress(int current, int total) {
                if (MusicViewHolder.this.progressContainer.getVisibility() == View.GONE) {
                    MusicViewHolder.this.progressContainer.setVisibility(View.VISIBLE);
                }
                // Progress is the fraction done, e.g. 50 of 200 units gives 0.25.
                MusicViewHolder.this.progressView.setProgress(((float) current) / ((float) total));
            }

            @Override
            public void onStart() {
                if (MusicViewHolder.this.progressContainer.getVisibility() == View.GONE) {
                    MusicViewHolder.this.progressContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                // An error and the end rebind the row, so onBindViewHolder recomputes the progress
                // container and title color.
                MusicViewHolder.this.getOuterAdapter().notifyItemChanged(MusicViewHolder.this.getAdapterPosition());
            }

            // Completion rebinds the row so the downloaded state and selection color are redrawn.
            @Override
            public void onComplete() {
                MusicViewHolder.this.getOuterAdapter().notifyItemChanged(MusicViewHolder.this.getAdapterPosition());
            }
        };
        public View progressContainer;
        public CircularProgressView progressView;
        public TextView titleView;

        public MusicViewHolder(View view) {
            super(view);
            this.coverImage = view.findViewById(R.id.music_img);
            this.titleView = view.findViewById(R.id.music_txt);
            this.progressContainer = view.findViewById(R.id.progressContainer);
            this.progressView = view.findViewById(R.id.progress);
            // All item actions hang off the cover image rather than the whole row.
            this.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = MusicViewHolder.this.getAdapterPosition();
                    // A negative position means the holder is no longer bound to a row, so the
                    // click is ignored.
                    if (adapterPosition < 0) return;
                    MusicMedia musicMedia = MusicOpAdapter.this.mediaList.get(adapterPosition);
                    if (musicMedia != null) {
                        if (adapterPosition == 0) {
                            // the first item opens the local music picker
                            if (MusicOpAdapter.this.selectedHolder != null) {
                                // Leaving the list for the picker clears any current highlight and
                                // selection.
                                MusicOpAdapter.this.selectedHolder.titleView.setTextColor(Color.WHITE);
                            }
                            MusicOpAdapter.this.selectedPosition = -1;
                            Logger.event("music_use", "local");
                            MusicOpAdapterListener adapterListener = MusicOpAdapter.this.listener;
                            if (adapterListener != null) {
                                MusicView musicView = (MusicView) adapterListener;
                                musicView.dismiss();
                                MusicView.Listener viewListener = musicView.listener;
                                if (viewListener != null) {
                                    VideoMainActivity activity = (VideoMainActivity) viewListener;
                                    FrameLayout localView = activity.musicLocalView;
                                    // A new picker is built only when none exists or the existing
                                    // one has been detached, so repeated taps don't stack pickers.
                                    if (localView == null || localView.getParent() == null) {
                                        PlaybackController player = activity.playback;
                                        if (player != null) {
                                            // Playback in progress is finished before the picker
                                            // takes over.
                                            if (player.isTicking()) {
                                                activity.playback.finishPlayback();
                                            }
                                            MusicLocal musicLocal = new MusicLocal(activity, activity);
                                            activity.musicLocalView = musicLocal;
                                            musicLocal.setListener(activity);
                                            FrameLayout container = activity.fullToolLayout;
                                            if (container != null) {
                                                // Posting defers the work to the container's message
                                                // queue, after the current click handling returns.
                                                container.post(new AddPreviewViewRunnable(activity));
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (!MusicOpAdapter.this.downloader.isDownloaded(musicMedia)) {
                            MusicFileCache cache = MusicOpAdapter.this.downloader;
                            if (!new File(cache.musicDir + musicMedia.path + ".mp3").exists()) {
                                MusicOpAdapter outerAdapter = MusicViewHolder.this.getOuterAdapter();
                                MusicFileCache outerCache = outerAdapter.downloader;
                                // download to a .tmp file, finished file is the .mp3
                                DownloadManager.getInstance().download(musicMedia.kind == 33, outerAdapter.context, musicMedia.title,
                                        outerCache.musicDir + musicMedia.path + ".tmp",
                                        outerCache.musicDir + musicMedia.path + ".mp3", MusicViewHolder.this.progressListener);
                            } else if (MusicOpAdapter.this.selectedPosition != adapterPosition) {
                                if (MusicOpAdapter.this.selectedHolder != null) {
                                    MusicOpAdapter.this.selectedHolder.titleView.setTextColor(Color.WHITE);
                                }
                                MusicOpAdapter outerAdapter = MusicViewHolder.this.getOuterAdapter();
                                outerAdapter.selectedPosition = adapterPosition;
                                outerAdapter.selectedHolder = MusicViewHolder.this;
                                // Hard-coded highlight color for the newly selected title.
                                MusicViewHolder.this.titleView.setTextColor(-13463297);
                                Logger.event("music_use", musicMedia.path);
                                MusicOpAdapterListener adapterListener = MusicOpAdapter.this.listener;
                                if (adapterListener != null) {
                                    // Dismisses the option list first, then passes the chosen
                                    // media to the activity's addMusic.
                                    MusicMedia chosenMedia = MusicOpAdapter.this.mediaList.get(adapterPosition);
                                    MusicView musicView = (MusicView) adapterListener;
                                    musicView.dismiss();
                                    MusicView.Listener viewListener = musicView.listener;
                                    if (viewListener != null) {
                                        ((VideoMainActivity) viewListener).addMusic(chosenMedia);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        /**
         * Gives the callback and click handlers a direct handle to the enclosing adapter for
         * notifyItemChanged and the shared selection fields.
         */
        final MusicOpAdapter getOuterAdapter() {
            return MusicOpAdapter.this;
        }
    }
}
