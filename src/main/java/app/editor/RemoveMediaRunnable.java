/*
 * Removes one clip from the playback controller's list and, only if it was there, rebuilds
 * playback state: slots are released, the total duration is recomputed, the activity's offsets are
 * refreshed, the position goes back to 0 and the listener is told the new progress.
 */
package app.editor;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.play.BaseMedia;

import editor.playback.PlaybackController;

import java.util.Objects;

public class RemoveMediaRunnable implements Runnable {
    public final VideoMainActivity activity;
    public final BaseMedia media;

    public RemoveMediaRunnable(VideoMainActivity activity, BaseMedia media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void run() {
        PlaybackController controller = activity.playback;
        BaseMedia deleteMedia = media;
        Objects.requireNonNull(controller);
        // A null media or one not in the list leaves everything unchanged; remove drops only the
        // first equal entry.
        if (deleteMedia != null && controller.mediaList.remove(deleteMedia)) {
            controller.releaseSlots(controller.slots);
            controller.computeTotalDuration();
            activity.updateOffsets();
            controller.seekToPosition(0L);
            PlaybackController.PlaybackListener playbackListener = controller.listener;
            if (playbackListener != null) {
                playbackListener.onProgress(controller.position, controller.duration);
            }
        }
    }
}
