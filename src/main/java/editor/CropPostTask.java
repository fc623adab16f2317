/*
 * Adds the editor's crop view to the activity's content frame so that it fills it.
 */
package editor;

import android.view.ViewGroup;

import com.video.editor.effect.cut.VideoMainActivity;

/**
 * Puts the editor's new crop view on screen, over the whole editor.
 */
public class CropPostTask implements Runnable {
    public final VideoMainActivity activity;

    public CropPostTask(VideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skips a crop view cleared before this ran, or one already attached; addView throws for a
        // view that has a parent.
        if (activity.cropView == null || activity.cropView.getParent() != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(activity.cropView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
