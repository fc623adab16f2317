/*
 * Sets the dialog's quality to 1080 before dismissing, then reports that value to the dialog's
 * listener when one is set.
 */
package app.resource;

import android.view.View;

public class Quality1080Listener implements View.OnClickListener {
    public final QualityDialog dialog;

    public Quality1080Listener(QualityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.quality = 1080;
        dialog.dismiss();
        if (dialog.listener != null) dialog.listener.onQualitySelected(dialog.quality);
    }
}
