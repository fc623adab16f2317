package action;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.view.SingleView;

import editor.playback.PlaybackController;

/**
 * Before the selected clip is deleted: the preview stops and moves to the selected clip, so the next task works on it.
 */
public class PrepareDeleteRunnable implements Runnable {
    public final SingleView singleView;

    public PrepareDeleteRunnable(SingleView singleView) {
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
