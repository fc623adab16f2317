/*
 * Forwards the click to CutSpiralActivity.handleSpiralClick, keeping no state of its own.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;

/**
 * 螺旋
 */
public final class SpiralClickListener implements View.OnClickListener {
    public final CutSpiralActivity activity;
    
    public SpiralClickListener(CutSpiralActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleSpiralClick();
    }
}
