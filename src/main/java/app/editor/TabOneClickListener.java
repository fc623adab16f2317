/*
 * Opens panel 1 through the activity when the music panel is not already expanded; a click while
 * it is expanded does nothing.
 */
package app.editor;

import android.view.View;

import com.video.editor.effect.cut.VideoMainActivity;

import java.util.Objects;

public class TabOneClickListener implements View.OnClickListener {
    public final VideoMainActivity activity;

    public TabOneClickListener(VideoMainActivity $activity) {
        this.activity = $activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.musicPanel.expanded) {
            activity.openPanel(1);
            Objects.requireNonNull(activity);
        }
    }
}
