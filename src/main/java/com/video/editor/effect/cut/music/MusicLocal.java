/*
 * Shows a full-screen list of the device's audio files, loaded from MediaStore through a
 * LoaderManager cursor loader and shown by a MusicListAdapter. A row tap only records the
 * position; the next button reads that row's path, title and duration from the adapter's cursor,
 * builds a MusicMedia and passes it to the hosting VideoMainActivity, then closes the view.
 * dismiss detaches the view, clears the activity's reference to it, destroys the loader and stops
 * the adapter's preview timer and player. The list and loader are set up only when the view is
 * built with an Activity context.
 */
package com.video.editor.effect.cut.music;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.adapter.MusicListAdapter;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.MusicMedia;

import java.util.Timer;

public class MusicLocal extends FrameLayout implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {
    /**
     * Columns requested from MediaStore; the next button reads _data, title and duration from them
     * by name.
     */
    public static final String[] PROJECTION_COLUMNS = {"_id", "title", "album", "album_id", "artist", "is_music", "is_ringtone", "is_alarm", "_data", "is_notification", "duration"};
    public MusicListAdapter adapter;
    public Activity activity;
    public View nextButton;
    public MusicLocalListener listener;
    /**
     * Row index in the adapter's cursor chosen by the last item click; -1 means nothing chosen,
     * and the next button then only closes the view.
     */
    public int selectedPosition = -1;

    /**
     * Any listener passed to setListener must be a VideoMainActivity, because dismiss and the next
     * button cast it to that class.
     */
    public interface MusicLocalListener extends MusicView.Listener {
    }

    /**
     * Passes the activity as the inflate context, so the Activity branch in initView runs and the
     * loader starts.
     */
    public MusicLocal(@NonNull Context context, Activity activity) {
        super(context);
        initView(activity);
    }

    /**
     * Closes the picker; every step is guarded, so calling it twice or before setup does no harm
     * beyond repeated no-op checks.
     */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        MusicLocalListener musicLocalListener = this.listener;
        // Clearing the activity's field lets MusicOpAdapter create a fresh picker next time, since
        // it only builds one when that field is null or detached.
        if (musicLocalListener != null) {
            ((VideoMainActivity) musicLocalListener).musicLocalView = null;
        }
        try {
            if (this.activity != null) {
                // Loader id 0 matches the id passed to initLoader; destroying it lets the loader
                // release its cursor.
                this.activity.getLoaderManager().destroyLoader(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter's timer and player are cancelled and released, then nulled, so a later
        // dismiss does not touch released objects.
        MusicListAdapter musicListAdapter = this.adapter;
        if (musicListAdapter != null) {
            // stop preview playback of the list
            Timer timer = musicListAdapter.timer;
            if (timer != null) {
                timer.cancel();
            }
            musicListAdapter.timer = null;
            MediaPlayer mediaPlayer = musicListAdapter.player;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            musicListAdapter.player = null;
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_music_local, this, true);
        // The back button closes without adding anything.
        findViewById(R.id.m_l_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicLocal.this.dismiss();
            }
        });
        this.nextButton = findViewById(R.id.a_btn_next);
        // Confirms the chosen row; dismiss runs after the try block, so the view closes even when
        // reading the cursor throws.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int position = selectedPosition;
                    if (position != -1) {
                        MusicListAdapter listAdapter = adapter;
                        if (listAdapter != null) {
                            Cursor cursor = listAdapter.cursor;
                            if (cursor != null) {
                                // The cursor is repositioned on each confirm because adapter
                                // binding may have moved it.
                                cursor.moveToPosition(position);
                                String data = cursor.getString(cursor.getColumnIndex("_data"));
                                String title = cursor.getString(cursor.getColumnIndex("title"));
                                long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                                MusicMedia media = new MusicMedia();
                                // Matching how MusicOpAdapter uses MusicMedia, title holds the
                                // file location (_data) and path holds the display title.
                                media.title = data;
                                media.sourceDuration = duration;
                                media.path = title;
                                media.kind = 36;
                                MusicLocalListener musicLocalListener = MusicLocal.this.listener;
                                if (musicLocalListener != null) {
                                    ((VideoMainActivity) musicLocalListener).addMusic(media);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MusicLocal.this.dismiss();
            }
        });
        // Only an Activity has a LoaderManager here; with any other context the list stays without
        // an adapter and no query runs.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            RecyclerView recyclerView = findViewById(R.id.music_local_list);
            // The int 1 is the vertical orientation constant of LinearLayoutManager.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            // Starts with no cursor; onLoadFinished supplies one when the query completes.
            this.adapter = new MusicListAdapter(getContext(), null);
            recyclerView.setAdapter(this.adapter);
            this.adapter.setOnItemClickListener(this);
            // Registers this view as the callbacks for loader 0 with no arguments, so
            // onCreateLoader gets a null bundle and queries without a filter.
            this.activity.getLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String[] selectionArgs;
        Uri uri;
        String selection = null;
        if (bundle != null) {
            String string = bundle.getString("selection");
            selectionArgs = bundle.getStringArray("argsArray");
            selection = string;
        } else {
            selectionArgs = null;
        }
        // API 29 and above address the primary external volume by name; older releases use the
        // single external content URI.
        if (Build.VERSION.SDK_INT >= 29) {
            uri = MediaStore.Audio.Media.getContentUri("external_primary");
        } else {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        if (uri != null) {
            return new CursorLoader(getContext(), uri, PROJECTION_COLUMNS, selection, selectionArgs, "_data DESC");
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.selectedPosition = position;
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        Cursor cursor = (Cursor) obj;
        MusicListAdapter musicListAdapter = this.adapter;
        if (musicListAdapter != null) {
            Cursor oldCursor = musicListAdapter.cursor;
            if (oldCursor == cursor) {
                oldCursor = null;
            } else {
                musicListAdapter.cursor = cursor;
                musicListAdapter.notifyDataSetChanged();
            }
            if (oldCursor != null) {
                oldCursor.close();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (this.adapter != null && this.adapter.cursor != null) {
            this.adapter.cursor = null;
            this.adapter.notifyDataSetChanged();
        }
    }

    public MusicLocal(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public MusicLocal(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    public void setListener(MusicLocalListener musicLocalListener) {
        this.listener = musicLocalListener;
    }
}
