/*
 * Clears the activity's saving flag. SaveProgressCallback posts this runnable 800 ms after opening
 * the share screen.
 */
package app.cut.mask;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;

/**
 * 延时后重置保存标志。
 */
public final class ResetSavingRunnable implements Runnable {
    public final CutSpiralActivity activity;

    @Override
    public final void run() {
        activity.saving = false;
    }

    public ResetSavingRunnable(CutSpiralActivity activity) {
        this.activity = activity;
    }
}
