/*
 * Resets the share page's preview when tapped by delegating to resetPreview on the activity. The
 * listener keeps no state of its own.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.EffectShareActivity;

public final class ShareClickListener implements View.OnClickListener {
    public final EffectShareActivity activity;

    public ShareClickListener(EffectShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EffectShareActivity activity1 = this.activity;
        int unset = EffectShareActivity.UNSET;
        activity1.resetPreview();
    }
}
