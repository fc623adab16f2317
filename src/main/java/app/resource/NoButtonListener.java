/*
 * Handles the no button by marking it selected and dismissing the dialog, never calling the
 * confirm listener.
 */
package app.resource;

import android.view.View;

public class NoButtonListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public NoButtonListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.noButton.setSelected(true);
        this.dialog.dismiss();
    }
}
