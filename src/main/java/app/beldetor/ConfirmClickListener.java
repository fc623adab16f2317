/*
 * Handles the confirm button: marks the button selected and dismisses before calling onConfirm, so
 * the callback runs after dismissal has been requested.
 */
package app.beldetor;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final BeldeTor dialog;

    public ConfirmClickListener(BeldeTor dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirmButton.setSelected(true);
        dialog.dismiss();

        BeldeTor.Callback callback = dialog.callback;
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
