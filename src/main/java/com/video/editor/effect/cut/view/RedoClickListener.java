/*
 * Redoes the last undone step by moving the newest entry off each redo list back onto its main
 * list: covers from extraCovers to covers, and effects from favorites to effects. The activity is
 * then told through addEffect(null), and the view refreshes its buttons. UndoClickListener moves
 * entries the other way.
 */
package com.video.editor.effect.cut.view;

import android.view.View;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.element.MvSpecialEffectRes;
import app.particle.EffectStore;

public class RedoClickListener implements View.OnClickListener {

    public final EffectView effectView;

    public RedoClickListener(EffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        if (effectView.coverView != null) {
            if (effectView.coverView.covers != null) {
                // Taking the last entry means the most recently undone cover is redone first.
                if (effectView.coverView.extraCovers.size() > 0) {
                    ColorCoverView.Cover cover = effectView.coverView.extraCovers
                            .remove(effectView.coverView.extraCovers.size() - 1);
                    effectView.coverView.covers.add(cover);

                    effectView.coverView.invalidate();
                }
            } else {
                // With no covers list there is nothing to restore into, so the redo list is
                // emptied.
                effectView.coverView.extraCovers.clear();
            }
        }

        if (effectView.mediaCallback != null) {
            EffectStore mc = effectView.mediaCallback;
            if (mc.effects != null) {
                if (mc.favorites.size() > 0) {
                    MvSpecialEffectRes effect = mc.favorites.remove(mc.favorites.size() - 1);
                    mc.effects.add(effect);
                }
            } else {
                // As with covers, a missing effects list empties the redo list instead.
                mc.favorites.clear();
            }
        }

        if (effectView.listener != null) {
            ((VideoMainActivity) effectView.listener).addEffect(null);
        }
        effectView.updateButtons();
    }
}
