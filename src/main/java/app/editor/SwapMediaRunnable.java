/*
 * Swaps two clips in the playback controller's list by index, then releases its slots, seeks to
 * the destination index and reports the new progress to the listener.
 */
package app.editor;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.play.BaseMedia;

import editor.playback.PlaybackController;

import java.util.Objects;

public class SwapMediaRunnable implements Runnable {
    public final VideoMainActivity activity;
    public final int fromIndex;
    public final int toIndex;

    public SwapMediaRunnable(VideoMainActivity activity, int fromIndex, int toIndex) {
        this.activity = activity;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public void run() {
        PlaybackController controller = this.activity.playback;
        int src = this.fromIndex;
        int dst = this.toIndex;
        Objects.requireNonNull(controller);
        if (src >=0 && dst >= 0) { // check fromIndex, toIndex
            // 确定是一个index
            if (src < controller.mediaList.size() && dst < controller.mediaList.size()) {
                // set returns the element it replaced, so the clip at src is kept while dst's clip
                // moves into src, and it then goes to dst. Example: [A, B, C] with src 0 and dst 2
                // becomes [C, B, A].
                BaseMedia media = controller.mediaList.set(src, controller.mediaList.get(dst));
                controller.mediaList.set(dst, media);
                controller.releaseSlots(controller.slots);
                controller.seekToIndex(dst);
                PlaybackController.PlaybackListener playbackListener = controller.listener;
                if (playbackListener != null) {
                    playbackListener.onProgress(controller.position, controller.duration);
                }
            }
        }
    }
}
