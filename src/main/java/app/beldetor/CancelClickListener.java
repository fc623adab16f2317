/*
 * Handles the cancel button: marks the button selected and tells the callback, if any, before
 * dismissing, so the callback runs while the dialog still shows.
 */
package app.beldetor;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final BeldeTor dialog;

    public CancelClickListener(BeldeTor dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelButton.setSelected(true);
        BeldeTor.Callback callback = dialog.callback;
        if (callback != null) {
            callback.cancel();
        }
        dialog.dismiss();
    }
}
