/*
 * Marks the tip dialog's confirm button as selected and then dismisses the dialog when that button
 * is tapped.
 */
package app.cut.mask;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final TipDialog dialog;

    public ConfirmClickListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirmButton.setSelected(true);
        dialog.dismiss();
    }
}
