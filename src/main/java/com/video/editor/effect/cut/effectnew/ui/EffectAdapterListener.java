package com.video.editor.effect.cut.effectnew.ui;

/**
 * Passes taps in the effect list to the cut-out screen.
 */
public class EffectAdapterListener implements EffectRecyclerAdapter.ItemClickCallback {
    public final CutSpiralActivity activity;

    public EffectAdapterListener(CutSpiralActivity activity) {
        this.activity = activity;
    }
}
