/*
 * Shows a music overlay in one of two modes, chosen in setShow. With no track, it lists the
 * available music in a horizontal list whose adapter calls back into this view. With a track, it
 * shows trim and volume controls and plays a copy of the track's whole source through its own
 * MusicPlaybackManager. The trim handles store fractions of the source length in clipStart and
 * clipEnd, and confirming writes these and the volume back to the track's media. Each button, and
 * Playable start and pause, ends in dismiss, which detaches the view, restores the host's preview
 * panel and playback, and releases the preview player.
 */
package com.video.editor.effect.cut.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.TimeUtils;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.MusicMedia;
import com.video.editor.effect.cut.view.EffectLayout;
import com.video.editor.effect.cut.view.MusicClipView;

import timeline.MusicTrack;
import timeline.Playable;

import editor.playback.MusicPlaybackManager;
import editor.playback.PlaybackController;

import music.MusicListBuilder;

public class MusicView extends FrameLayout implements Playable, MusicOpAdapter.MusicOpAdapterListener, MusicPlaybackManager.PlaybackView {
    /**
     * Track being edited; null means the picker list is shown. Assigned on every setShow call.
     */
    public MusicTrack musicItem;
    /**
     * Preview player owned by this view: created in setShow for a track, then released and nulled
     * in dismiss.
     */
    public MusicPlaybackManager musicPlayer;
    public MusicClipView clipView;

    public MusicView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Called by each constructor. Every button handler calls dismiss first, so the overlay closes
     * before any track change is applied. The listView and adjustView lookups at the end are what
     * setShow toggles between modes.
     */
    public final void initView(Context context) {
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.layout_music, this, true);

        sureView = findViewById(R.id.music_sure);

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.music_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        findViewById(R.id.music_e_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two fractions times the full source length give the trimmed length in
                // milliseconds, e.g. 0.2 to 0.25 of a 10000 source gives 500, which is rejected
                // with the toast.
                if ((clipEnd - clipStart) * duration < 1000) {
                    Toast.makeText(getContext(), "music duration is at lease 1s", Toast.LENGTH_SHORT).show();
                    return;
                }
                // dismiss releases musicPlayer before the write-back, but clipStart, clipEnd and
                // volume stay in the fields and are used below.
                dismiss();
                if (null != musicItem) {
                    MusicMedia media = musicItem.media;
                    if (null != media && null != listener) {
                        media.volume = volume;
                        // Fractions map back to source times: with sourceDuration 60000, clipStart
                        // 0.25 and clipEnd 0.5 give startTime 15000 and endTime 30000.
                        media.startTime = (long) (media.sourceDuration * clipStart);
                        media.endTime = (long) (media.sourceDuration * clipEnd);
                        // The track keeps its timeline start and its end moves to start plus the
                        // trimmed media length.
                        musicItem.setEndTime(musicItem.startTime + media.getLength());
                        // The listener is cast to VideoMainActivity, so a listener of any other
                        // type throws ClassCastException here.
                        VideoMainActivity activity = (VideoMainActivity) listener;
                        View effectLayout = activity.musicPanel;
                        if (effectLayout != null) {
                            effectLayout.invalidate();
                        }
                        PlaybackController controller = activity.playback;
                        if (controller != null) {
                            // Seeks the host playback to the position it already has, after the
                            // media's times and volume were changed.
                            controller.seekTo(controller.position);
                        }
                    }
                }
            }
        });

        findViewById(R.id.music_e_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.music_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    MusicTrack track = musicItem;
                    VideoMainActivity activity = (VideoMainActivity) listener;
                    PlaybackController controller = activity.playback;
                    if (controller != null) {
                        MusicPlaybackManager manager = controller.musicManager;
                        boolean removed = false;
                        if (manager != null) {
                            MusicMedia media = track.media;
                            if (media != null) {
                                try {
                                    // remove returns the player mapped to this media, or null when
                                    // none is mapped, which leaves removed false.
                                    MediaPlayer player = manager.players.remove(media);
                                    if (player != null) {
                                        player.release();
                                        removed = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // only drop the track from the timeline when its player was actually released
                        if (removed) {
                            EffectLayout effectLayout = activity.musicPanel;
                            if (effectLayout != null) {
                                effectLayout.removeItem(track);
                                activity.musicPanel.invalidate();
                                activity.updatePanels();
                            }
                        }
                    }
                }
            }
        });
        listView = findViewById(R.id.music_list_v);
        adjustView = findViewById(R.id.music_adjust_v);
    }

    public MusicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public View sureView;

    public Listener listener;


    public View listView, adjustView;

    /**
     * clipStart and clipEnd are fractions of the source length from 0 to 1; volume is the 0 to 1
     * gain taken from the seekbar or the media.
     */
    public float clipStart = 0, clipEnd = 1, volume = 1.0f;

    /**
     * Full source length of the previewed copy, set in setShow; it turns clip fractions into
     * times.
     */
    public long duration;

    /**
     * A null item selects list mode, and a non-null item with media selects edit mode. An item
     * whose media is null only sets musicItem and leaves the views and player unchanged.
     */
    public void setShow(MusicTrack item) {
        musicItem = item;
        if (item == null) {
            if (listView != null) {
                listView.setVisibility(VISIBLE);
            }
            if (adjustView != null) {
                adjustView.setVisibility(GONE);
            }
            RecyclerView r = findViewById(R.id.music_l_r);
            r.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // A new adapter over the music list is built on each call, with this view as its
            // callback.
            MusicOpAdapter a = new MusicOpAdapter(getContext(), MusicListBuilder.getInstance().getMusicList());
            a.listener = this;
            r.setAdapter(a);
        } else if (item.media != null) {
            if (adjustView != null) {
                adjustView.setVisibility(VISIBLE);
            }
            if (listView != null) {
                listView.setVisibility(GONE);
            }
            clipView = findViewById(R.id.m_clip_a);
            MusicMedia m = item.media;
            // Ratios are the media's current start and end over the source length, e.g. 15000 and
            // 30000 of 60000 give 0.25 and 0.5. Copying them into clipStart and clipEnd lets a
            // confirm without dragging keep the existing trim.
            clipView.leftRatio = (float) m.startTime / m.sourceDuration;
            clipView.rightRatio = (float) m.getEndTime() / item.media.sourceDuration;
            clipStart = clipView.leftRatio;
            clipEnd = clipView.rightRatio;
            // layoutRunnable is posted to the clip view's queue, so it runs later rather than
            // during setShow.
            clipView.post(clipView.layoutRunnable);
            TextView titleText = findViewById(R.id.t_t_d);
            titleText.setText(TimeUtils.format(item.media.getLength()));
            clipView.setClipListener(new MusicClipView.ClipListener() {
                @Override
                public void onClipChanged(float start, float end) {
                    clipStart = start;
                    clipEnd = end;
                    if (null != musicPlayer) {
                        // Seeks the preview to the new start, e.g. start 0.25 of a 60000 source
                        // seeks to 15000.
                        musicPlayer.seekAll((long) (duration * start));
                    }
                    if (null != titleText) {
                        // The label shows the trimmed length, e.g. (0.5 - 0.25) * 60000 gives
                        // 15000.
                        titleText.setText(TimeUtils.format((long) ((clipEnd - clipStart) * duration)));
                    }
                }
            });

            SeekBar seekBar = findViewById(R.id.m_volume_seekbar);
            TextView volumeText = findViewById(R.id.t_t_volume);
            // Volume 0.8 gives progress 80; the int cast drops any fraction of a percent.
            int progress = (int) (m.volume * 100);
            seekBar.setProgress(progress);
            volumeText.setText(progress + "%");
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only the label follows the drag; the volume field and players change when
                    // the touch ends.
                    if (null != volumeText) {
                        volumeText.setText(progress + "%");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Progress is divided by the bar's max, so 80 of 100 gives 0.8.
                    float v = seekBar.getProgress() / (float) seekBar.getMax();
                    volume = v;
                    MusicPlaybackManager manager = musicPlayer;
                    if (null != manager) {
                        // apply the volume to every player that is sounding at the current position
                        for (MusicMedia playing : manager.players.keySet()) {
                            long delay = playing.delay;
                            // A player is sounding when delay <= position < delay + length.
                            if (delay <= manager.position && playing.getLength() + delay > manager.position) {
                                MediaPlayer player = manager.players.get(playing);
                                if (player != null) {
                                    player.setVolume(v, v);
                                }
                            }
                        }
                    }
                    if (null != volumeText) {
                        volumeText.setText(seekBar.getProgress() + "%");
                    }
                }
            });
            // The preview plays a copy reset to cover the whole source from time zero. The track's
            // own trim is therefore untouched until confirm, and clip fractions map straight to
            // positions in this copy.
            musicPlayer = new MusicPlaybackManager();
            MusicMedia media = musicItem.media.copy();
            media.startTime = 0;
            media.delay = 0;
            media.endTime = media.sourceDuration;
            // duration becomes the full source length, which the fraction arithmetic in the
            // listeners relies on.
            duration = media.endTime;
            // volume starts from the track's value, so confirming without touching the seekbar
            // keeps it.
            volume = media.volume;
            musicPlayer.createPlayer(media);
            musicPlayer.playbackView = this;
            musicPlayer.startAll();
        }
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Playable start and pause both just close the overlay, and isPlaying always reports false.
     */
    @Override
    public void start() {
        dismiss();
    }

    @Override
    public void pause() {
        dismiss();
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * Can run more than once: removal happens only while a ViewGroup parent exists, and the player
     * is released only when non-null. With a listener it also clears the host's musicView, shows
     * previewPanel and reattaches the host's playback.
     */
    public void dismiss() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (null != listener) {
            VideoMainActivity activity = (VideoMainActivity) listener;
            activity.musicView = null;
            ViewGroup toolbar = activity.previewPanel;
            if (toolbar != null) {
                toolbar.setVisibility(VISIBLE);
            }
            activity.attachPlayback(activity.playback);
            // activeOverlay is cleared only when it holds a MusicView, so any other overlay stays
            // in place.
            if (activity.activeOverlay instanceof MusicView) {
                activity.activeOverlay = null;
            }
        }
        if (null != musicPlayer) {
            musicPlayer.releaseAll();
        }
        musicPlayer = null;
    }

    /**
     * Declares no methods; the view casts any listener it is given to VideoMainActivity.
     */
    public interface Listener {
    }
}
