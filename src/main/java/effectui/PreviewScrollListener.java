package effectui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.adapter.VPAdapter;
import com.video.editor.effect.cut.view.EffectView;

import editor.playback.PlaybackController;

/**
 * Scrolling the effect panel's clip list moves the playhead: the list's offset is kept in the
 * view's position, the colour covers scroll with it, and the player seeks to the time under the
 * centre line (3000 ms per pixelsPerSecondScale pixels).
 */
public class PreviewScrollListener extends RecyclerView.OnScrollListener {
    public final EffectView effectView;
    public final PlaybackController player;

    public PreviewScrollListener(EffectView effectView, PlaybackController player) {
        this.effectView = effectView;
        this.player = player;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (player == null) {
            return;
        }
        // A scroll by the user stops playback; when it comes to rest the player seeks there.
        if (player.isTicking()) {
            player.finishPlayback();
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            player.seekTo(VPAdapter.pixelsToTime(effectView.position));
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        effectView.position += dx;
        if (effectView.coverView != null) {
            effectView.coverView.scrollTo(effectView.position, 0);
        }
        // Only a drag seeks live; playback itself scrolls the list through onProgress.
        if (player != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            player.seekToPosition(VPAdapter.pixelsToTime(effectView.position));
        }
    }
}
