package mainpage;

import com.video.editor.effect.cut.VideoMainActivity;

/**
 * Posted when the effect panel closes: scrolls the editor's clip list to the offset the panel's
 * list had, so the main timeline shows the same playhead.
 */
public class PositionTask implements Runnable {
    public final VideoMainActivity activity;
    public final int position;

    public PositionTask(VideoMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if (activity.previewList != null) {
            activity.previewList.scrollBy(position - activity.scrollOffset, 0);
        }
    }
}
