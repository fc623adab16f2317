/*
 * On completion it starts the same player again, so the track replays from its beginning. The
 * adapter passed to the constructor is not kept.
 */
package app.ui.listener;

import android.media.MediaPlayer;

import com.video.editor.effect.cut.adapter.MusicListAdapter;

public class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

    public MusicCompletionListener(MusicListAdapter adapter) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
