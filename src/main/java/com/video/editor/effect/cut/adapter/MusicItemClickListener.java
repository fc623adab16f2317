/*
 * Handles a tap on a local music row. Tapping a new row loads that track into the adapter's shared
 * MediaPlayer, moves the selection and reports the tap to the item listener; tapping the selected
 * row toggles between pause and play. Both paths rebind rows through notifyItemChanged, so
 * MusicListAdapter.onBindViewHolder redraws the selected and playing state.
 */
package com.video.editor.effect.cut.adapter;

import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.View;

import app.ui.listener.MusicCompletionListener;
import app.ui.listener.MusicPreparedListener;

public class MusicItemClickListener implements View.OnClickListener {
    public final MusicListAdapter adapter;
    public final MusicListAdapter.MusicViewHolder holder;

    public MusicItemClickListener(MusicListAdapter adapter, MusicListAdapter.MusicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int index = holder.getAdapterPosition();
        // Rejects NO_POSITION (-1) and positions past the cursor's last row, and does nothing
        // while no item listener is set.
        if (adapter.itemClickListener != null && index >= 0 && index < adapter.cursor.getCount()) {
            if (index != adapter.selectedPosition) {
                adapter.cursor.moveToPosition(index);
                String path = adapter.cursor.getString(adapter.cursor.getColumnIndex(
                        MediaStore.Audio.Media.DATA));
                try {
                    if (adapter.timer != null) {
                        adapter.timer.cancel();
                        adapter.timer = null;
                    }
                    if (adapter.player == null) {
                        adapter.player = new MediaPlayer();
                    }
                    // reset returns a reused player to the idle state that setDataSource requires;
                    // preparation then runs asynchronously and reports to the prepared listener.
                    adapter.player.reset();
                    adapter.player.setDataSource(path);
                    adapter.player.setOnPreparedListener(new MusicPreparedListener(adapter));
                    adapter.player.setOnCompletionListener(new MusicCompletionListener(adapter));
                    adapter.player.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int tmp = adapter.selectedPosition;
                adapter.selectedPosition = index;
                // Both the old and the new row are rebound, so only one row shows as selected.
                adapter.notifyItemChanged(tmp);
                adapter.notifyItemChanged(adapter.selectedPosition);

                // The tap is forwarded with a null parent and an id of 0.
                adapter.itemClickListener.onItemClick(null, holder.itemView, index, 0);
            } else {
                if (adapter.player != null) {
                    if (adapter.player.isPlaying()) {
                        adapter.player.pause();
                    } else {
                        adapter.player.start();
                    }
                }
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
        }
    }
}
