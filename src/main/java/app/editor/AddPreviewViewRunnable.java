/*
 * Adds the activity's local-music view to the full tool layout, filling it and pinned to the
 * bottom, but only once that layout has a height.
 */
package app.editor;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.video.editor.effect.cut.VideoMainActivity;

public class AddPreviewViewRunnable implements Runnable {
    public final VideoMainActivity activity;

    public AddPreviewViewRunnable(VideoMainActivity $activity) {
        this.activity = $activity;
    }

    @Override
    public void run() {
        // A height of 0, as before the first layout pass, skips the add entirely, and nothing here
        // schedules a retry.
        if (activity.fullToolLayout.getHeight() > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.BOTTOM;
            activity.fullToolLayout.addView(activity.musicLocalView, params);
        }
    }
}
