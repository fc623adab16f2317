package effectui;

import com.video.editor.effect.cut.adapter.VPAdapter;
import com.video.editor.effect.cut.view.EffectView;

import editor.playback.PlaybackController;

/**
 * Runs once the effect panel's clip list is laid out: scrolls the new list (offset 0) to the
 * player's time, so the panel opens at the playhead; the scroll listener keeps position from there.
 */
public class PreviewInitTask implements Runnable {
    public final EffectView effectView;
    public final PlaybackController player;

    public PreviewInitTask(EffectView effectView, PlaybackController player) {
        this.effectView = effectView;
        this.player = player;
    }

    @Override
    public void run() {
        effectView.position = 0;
        if (player != null) {
            effectView.previewList.scrollBy((int) VPAdapter.timeToPixels(player.position), 0);
        }
    }
}
