/*
 * Once a MediaPlayer is prepared, starts playback and redraws the adapter's selected row. It then
 * starts a Timer that every 100 ms sets the adapter's progress bar to the percentage played.
 */
package app.ui.listener;

import android.media.MediaPlayer;

import com.video.editor.effect.cut.adapter.MusicListAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicListAdapter adapter;

    public MusicPreparedListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.timer = new Timer();
        adapter.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (adapter.progressBar != null && adapter.player != null && adapter.player.getDuration() > 0) {
                        // Example: position 30000 of duration 120000 ms gives 25. Updates are
                        // skipped until the duration is positive, and any exception thrown on the
                        // timer thread is swallowed.
                        adapter.progressBar.setProgress((int) (((float) adapter.player.getCurrentPosition() / (float) adapter.player.getDuration()) * 100f));
                    }
                } catch (Exception e) {
                }
            }
        }, 0, 100);
    }
}
