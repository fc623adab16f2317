package action;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.view.SingleView;

import editor.playback.PlaybackController;

/**
 * Before the selected clip is copied: the preview stops and moves to the selected clip, so the next task works on it.
 */
public class CopyRunnable implements Runnable {
    public final SingleView singleView;

    public CopyRunnable(SingleView singleView) {
        this.singleView = singleView;
    }

    @Override
    public void run() {
        if (!(singleView.listener instanceof VideoMainActivity)) {
            return;
        }
        PlaybackController playback = ((VideoMainActivity) singleView.listener).playback;
        if (playback == null) {
            return;
        }
        if (playback.isTicking()) {
            playback.finishPlayback();
        }
        playback.seekToIndex(singleView.selectedIndex);
    }
}
