/*
 * Builds the hint layer each time it runs: a TipsView with a translucent dark fill, holding
 * centred white hint text, laid over the whole root layout.
 */
package editor;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.view.TipsView;

/**
 * Shows the one-time hint of the effect panel over the editor; the first touch removes it.
 */
public class EffectTipTask implements Runnable {
    public final VideoMainActivity activity;

    public EffectTipTask(VideoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TipsView tipsView = new TipsView(activity);
        // Alpha 0x99 of 0xFF covers about 60%, so the editor stays partly visible behind the hint.
        tipsView.setBackgroundColor(0x99000000);
        TextView text = new TextView(activity);
        text.setText(R.string.editor_effect_tip);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        // The text fills the TipsView, so the centred message sits in the middle of the screen.
        tipsView.addView(text, new TipsView.LayoutParams(TipsView.LayoutParams.MATCH_PARENT, TipsView.LayoutParams.MATCH_PARENT));
        // MATCH_PARENT both ways makes the layer cover the whole root layout, above every editor
        // control.
        activity.rootLayout.addView(tipsView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
    }
}
