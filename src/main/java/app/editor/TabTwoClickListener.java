/*
 * Opens panel 2 when the text panel is not already expanded; a click on an open text panel is
 * ignored.
 */
package app.editor;

import android.view.View;

import com.video.editor.effect.cut.VideoMainActivity;

import java.util.Objects;

public class TabTwoClickListener implements View.OnClickListener {
    public final VideoMainActivity activity;

    public TabTwoClickListener(VideoMainActivity $activity) {
        this.activity = $activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.textPanel.expanded) {
            activity.openPanel(2);
            Objects.requireNonNull(activity);
        }
    }
}
