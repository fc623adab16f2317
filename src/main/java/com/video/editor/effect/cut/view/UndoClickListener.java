/*
 * Undoes the latest step by moving the newest cover from covers to extraCovers and the newest
 * effect from effects to favorites, where RedoClickListener takes them back. Then it notifies the
 * activity through addEffect(null) and refreshes the buttons.
 */
package com.video.editor.effect.cut.view;

import android.view.View;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.element.MvSpecialEffectRes;
import app.particle.EffectStore;

public class UndoClickListener implements View.OnClickListener {

    public final EffectView effectView;

    public UndoClickListener(EffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        if (effectView.coverView != null) {
            ColorCoverView cv = effectView.coverView;
            if (cv.covers != null) {
                // An empty list is left as it is, so further clicks only redraw and refresh.
                if (cv.covers.size() > 0) {
                    ColorCoverView.Cover cover = cv.covers.remove(cv.covers.size() - 1);
                    cv.extraCovers.add(cover);
                }
            }

            // The cover view redraws even when nothing was moved.
            effectView.coverView.invalidate();
        }

        if (effectView.mediaCallback != null) {
            EffectStore mc = effectView.mediaCallback;
            if (mc.effects != null) {
                if (mc.effects.size() > 0) {
                    MvSpecialEffectRes effect = mc.effects.remove(mc.effects.size() - 1);
                    mc.favorites.add(effect);
                }
            }
        }

        if (effectView.listener != null) {
            ((VideoMainActivity) effectView.listener).addEffect(null);
        }
        effectView.updateButtons();
    }
}
