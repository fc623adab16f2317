/*
 * Opens a new exit confirmation dialog on each click, wired to an ExitDialogActionListener for
 * this activity.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;
import com.video.editor.effect.cut.effectnew.ui.ExitConfirmDialog;
import com.video.editor.effect.cut.effectnew.ui.ExitDialogActionListener;

import java.util.Objects;

/**
 * 展示退出确认提示框
 */
public final class ShowDialogClickListener implements View.OnClickListener {
    public final CutSpiralActivity activity;
    
    public ShowDialogClickListener(CutSpiralActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CutSpiralActivity activity = this.activity;
        Objects.requireNonNull(activity);
        ExitConfirmDialog dialog = new ExitConfirmDialog(activity);
        // The listener must be set before show. Type 0 of DialogClickListener reads it to finish
        // this activity, and without it, confirming only dismisses the dialog.
        dialog.listener = new ExitDialogActionListener(activity);
        dialog.show();
    }
}
