/*
 * Toggles playback from one button: an active overlay is paused or started on its own, and only
 * without an overlay does the click stop or start the main playback controller.
 */
package app.editor;

import android.view.View;

import com.video.editor.effect.cut.VideoMainActivity;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final VideoMainActivity activity;

    public PlayPauseClickListener(VideoMainActivity $activity) {
        this.activity = $activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.activeOverlay != null) {
            if (activity.activeOverlay.isPlaying()) {
                activity.activeOverlay.pause();
            } else {
                activity.activeOverlay.start();
            }
        } else if (activity.playback.isTicking()) {
            activity.playback.finishPlayback();
        } else {
            activity.playback.startPlayback();
        }
    }
}
