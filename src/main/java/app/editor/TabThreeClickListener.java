/*
 * Opens panel 3 when the sticker panel is not already expanded; clicking while it is open is
 * ignored, so the panel is not reopened.
 */
package app.editor;

import android.view.View;

import com.video.editor.effect.cut.VideoMainActivity;

import java.util.Objects;

public class TabThreeClickListener implements View.OnClickListener {
    public final VideoMainActivity activity;

    public TabThreeClickListener(VideoMainActivity $activity) {
        this.activity = $activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.stickerPanel.expanded) {
            activity.openPanel(3);
            Objects.requireNonNull(activity);
        }
    }
}
