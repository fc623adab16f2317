/*
 * Sets the dialog's quality to 360 before dismissing, then reports that value to the dialog's
 * listener when one is set.
 */
package app.resource;

import android.view.View;

public class Quality360Listener implements View.OnClickListener {
    public final QualityDialog dialog;

    public Quality360Listener(QualityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.quality = 360;
        dialog.dismiss();
        if (dialog.listener != null) dialog.listener.onQualitySelected(dialog.quality);
    }
}
