/*
 * Handles the yes button by marking it selected and dismissing the dialog, then calls onConfirm on
 * its listener if one is set.
 */
package app.resource;

import android.view.View;

public class YesButtonListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public YesButtonListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.yesButton.setSelected(true);
        dialog.dismiss();
        if (dialog.listener != null) dialog.listener.onConfirm();
    }
}
