package tasks;

import com.video.editor.effect.cut.view.ColorCoverView;

/** Runs once the cover view is laid out: takes its height, so covers draw before any resize. */
public final class ColorCoverPostRunnable implements Runnable {

    public final ColorCoverView view;

    public ColorCoverPostRunnable(ColorCoverView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.height = view.getHeight();
        view.invalidate();
    }
}
