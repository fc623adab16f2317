/*
 * Lists audio tracks from a MediaStore cursor, one row per cursor row, and shows which row is
 * selected and whether it is playing. MusicItemClickListener is attached on each bind and handles
 * playback. It writes the shared fields here: the single MediaPlayer, its timer and the selected
 * position. Binding reads those fields back to set each row's state.
 */
package com.video.editor.effect.cut.adapter;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.mainvideo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

public class MusicListAdapter extends RecyclerView.Adapter {

    public Context context;
    public Cursor cursor;
    /**
     * -1 means that no row is selected.
     */
    public int selectedPosition = -1;

    public MediaPlayer player;
    public Timer timer;
    /**
     * Points to the selected row's progress bar and is reassigned each time that row is bound.
     */
    public ProgressBar progressBar;

    public AdapterView.OnItemClickListener itemClickListener;

    public MusicListAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder viewHolder = (MusicViewHolder) holder;
        if (null == this.cursor) return;

        // Unselected rows clear all three states because holders are recycled and may still show a
        // previous row's look.
        if (position == selectedPosition) {
            viewHolder.itemSelected.setSelected(true);
            // While no player exists, the pan and progress views keep whatever state the recycled
            // holder already had.
            if (player != null) {
                if (player.isPlaying()) {
                    viewHolder.itemPan.setSelected(true);
                    viewHolder.progress.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemPan.setSelected(false);
                    viewHolder.progress.setVisibility(View.GONE);
                }
            }
            progressBar = viewHolder.progress;
        } else {
            viewHolder.itemSelected.setSelected(false);
            viewHolder.itemPan.setSelected(false);
            viewHolder.progress.setVisibility(View.GONE);
        }

        // The click listener also moves this cursor, so it is positioned again before every read.
        cursor.moveToPosition(position);

        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
        viewHolder.title.setText(title);

        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // the duration is an interval, so format it without a local time zone offset
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // For example, 185000 ms shows as 03:05. Durations of an hour or more show only the
        // minutes within the hour, so 3725000 ms shows as 02:05.
        String timeString = formatter.format(new Date(duration));
        viewHolder.info.setText(timeString);

        // Each bind attaches a fresh listener tied to this adapter and holder; the listener reads
        // the row position at click time.
        viewHolder.itemView.setOnClickListener(new MusicItemClickListener(this, viewHolder));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_local_music, parent, false);
        return new MusicViewHolder(itemView);
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView info;
        public View itemSelected;
        public View itemPan;
        public ProgressBar progress;

        public MusicViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            info = itemView.findViewById(R.id.tv_info);
            itemSelected = itemView.findViewById(R.id.a_item_s_i);
            itemPan = itemView.findViewById(R.id.a_item_pan);
            progress = itemView.findViewById(R.id.a_audio_progress);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
