package effectui;

import android.view.View;

import com.video.editor.effect.cut.view.EffectView;

/**
 * Confirm button of the effect panel: closes it, which keeps the effects painted so far.
 */
public class SureClickListener implements View.OnClickListener {
    public final EffectView effectView;

    public SureClickListener(EffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        effectView.close();
    }
}
