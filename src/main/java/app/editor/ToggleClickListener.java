/*
 * Flips the original-sound button's selected state and mutes playback when the button becomes
 * selected, unmuting it when deselected.
 */
package app.editor;

import android.view.View;

import com.video.editor.effect.cut.VideoMainActivity;

public final class ToggleClickListener implements View.OnClickListener {
    public final VideoMainActivity activity;

    public ToggleClickListener(VideoMainActivity $activity) {
        this.activity = $activity;
    }

    /**
     * Mute 视频
     */
    @Override
    public final void onClick(View view) {
        // The button's state decides the mute flag; with a null controller the button still
        // toggles but nothing is muted.
        boolean newState = !activity.originalSoundButton.isSelected();
        activity.originalSoundButton.setSelected(newState);
        if (activity.playback != null) {
            activity.playback.setMuted(newState);
        }
    }
}
