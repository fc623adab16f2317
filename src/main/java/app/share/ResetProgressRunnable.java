/*
 * Resets the saver's audio state to 0 before calling VideoSaver.runNextStep, so that step sees the
 * cleared state.
 */
package app.share;

import java.util.Objects;

public class ResetProgressRunnable implements Runnable {

    public final VideoSaver saver;

    public ResetProgressRunnable(VideoSaver saver) {
        this.saver = saver;
    }

    @Override
    public void run() {
        Objects.requireNonNull(saver);
        saver.audioState = 0;
        VideoSaver.runNextStep(saver);
    }
}
