package effectui;

import android.view.View;

import com.video.editor.effect.cut.view.EffectView;

/**
 * Cancel button of the effect panel: closes it; effects are taken back with undo.
 */
public class CancelClickListener implements View.OnClickListener {
    public final EffectView effectView;

    public CancelClickListener(EffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        effectView.close();
    }
}
