/*
 * Maps seek bar progress to the text edit view's background alpha, inverted so that moving the bar
 * right makes the background more transparent. The view is redrawn after every change.
 */
package app.text;

import android.widget.SeekBar;

import com.video.editor.effect.cut.lib.text.MvEditTextView3;

public class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MvEditTextView3 editView;

    public AlphaSeekListener(MvEditTextView3 editView) {
        this.editView = editView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives alpha 255 (opaque) and progress 55 gives 200; the value stays within 0
        // to 255 only while the bar's maximum is at most 255.
        editView.operationView.setBgAlpha(255 - progress);
        editView.operationView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
