/*
 * Scrolls the effect list to the activity's selectedPosition, marks that item in effectAdapter,
 * and resets scrollOffset to match.
 */
package app.cut.mask;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;
import com.video.editor.effect.cut.effectnew.ui.EffectRecyclerAdapter;

import java.util.Objects;

/**
 * scroll
 */
public final class ScrollToSelectedRunnable implements Runnable {
    public final CutSpiralActivity activity;

    @Override
    public final void run() {
        CutSpiralActivity activity = this.activity;
        Objects.requireNonNull(activity);
        try {
            // Any exception, such as one from a null recyclerView or adapter, is caught and
            // logged, and the remaining steps are skipped.
            activity.recyclerView.scrollToPosition(activity.selectedPosition);
            EffectRecyclerAdapter adapter = activity.effectAdapter;
            adapter.selectedPosition = activity.selectedPosition;
            adapter.notifyDataSetChanged();
            // scrollOffset becomes b_2.b(activity, 95f) times the position, replacing whatever
            // GroupScrollListener had added up from dx.
            activity.scrollOffset = com.blankj.utilcode.util.b_2.b(activity, 95f) * activity.selectedPosition;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ScrollToSelectedRunnable(CutSpiralActivity activity) {
        this.activity = activity;
    }
}
