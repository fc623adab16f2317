/*
 * Scrolls the preview list to an absolute offset by passing scrollBy the difference from the
 * activity's tracked scrollOffset; for example, target 300 from 120 scrolls by 180.
 */
package app.editor;

import com.video.editor.effect.cut.VideoMainActivity;

public class ScrollRunnable implements Runnable {
    public final VideoMainActivity activity;
    public final int offset;

    public ScrollRunnable(VideoMainActivity $activity, int $offset) {
        this.activity = $activity;
        this.offset = $offset;
    }

    @Override
    public void run() {
        activity.previewList.scrollBy(offset - activity.scrollOffset, 0);
    }
}
