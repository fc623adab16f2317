/*
 * Closes the share page when the view is tapped. It calls finish on the activity through its
 * BaseAdActivity type and keeps no state of its own.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.EffectShareActivity;
import com.video.editor.effect.cut.libads.BaseAdActivity;

public final class FinishClickListener implements View.OnClickListener {

    public final EffectShareActivity activity;

    public FinishClickListener(EffectShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseAdActivity activity1 = this.activity;
        int unset = EffectShareActivity.UNSET;
        activity1.finish();
    }
}
