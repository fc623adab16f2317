/*
 * Sets the dialog's quality to 480 before dismissing, then reports that value to the dialog's
 * listener when one is set.
 */
package app.resource;

import android.view.View;

public class Quality480Listener implements View.OnClickListener {
    public final QualityDialog dialog;

    public Quality480Listener(QualityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.quality = 480;
        dialog.dismiss();
        if (dialog.listener != null) dialog.listener.onQualitySelected(dialog.quality);
    }
}
