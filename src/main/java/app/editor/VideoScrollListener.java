/*
 * Keeps timeline and playback in step with the horizontal preview list. The scroll position is
 * summed into the activity's scrollOffset, the overlay panels and the sound button move with it,
 * and the playback position follows it while dragging and when scrolling stops.
 */
package app.editor;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.TimeUtils;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.adapter.VPAdapter;

public class VideoScrollListener extends RecyclerView.OnScrollListener {
    public final VideoMainActivity activity;

    public VideoScrollListener(VideoMainActivity $activity) {
        this.activity = $activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any scroll state change stops running playback first, so playback does not advance while
        // the list is being scrolled.
        if (activity.playback.isTicking()) {
            activity.playback.finishPlayback();
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Converts pixels to milliseconds as 3000 × scrollOffset / pixelsPerSecondScale; for
            // example, offset 600 with a scale of 300 gives 6000 ms.
            activity.playback.seekTo((long) (3000 * (activity.scrollOffset / VPAdapter.pixelsPerSecondScale)));
            if (activity.currentTimeText != null) {
                activity.currentTimeText.setText(TimeUtils.format(activity.playback.position));
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // scrollOffset is a running sum of dx, and the panels shift by -dx, the same way the list
        // content moves on screen.
        activity.scrollOffset = activity.scrollOffset + dx;
        if (activity.originalSoundButton != null) {
            activity.originalSoundButton.setTranslationX(-activity.scrollOffset);
        }
        if (activity.musicPanel != null) {
            activity.musicPanel.offsetItems(-dx);
        }
        if (activity.textPanel != null) {
            activity.textPanel.offsetItems(-dx);
        }
        if (activity.stickerPanel != null) {
            activity.stickerPanel.offsetItems(-dx);
        }

        // State 1 is SCROLL_STATE_DRAGGING, so only finger drags seek live; a fling is handled
        // when the idle state arrives.
        if (recyclerView.getScrollState() == 1) {
            activity.playback.seekToPosition((long) (3000 * (activity.scrollOffset / VPAdapter.pixelsPerSecondScale)));
            if (activity.currentTimeText != null) {
                activity.currentTimeText.setText(TimeUtils.format(activity.playback.position));
            }
        }
    }
}
