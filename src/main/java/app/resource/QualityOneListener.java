/*
 * Click handler for a QualityDialog button: it sets quality 720, dismisses the dialog, then passes
 * 720 to its listener when one is set.
 */
package app.resource;

import android.view.View;

public class QualityOneListener implements View.OnClickListener {
    public final QualityDialog dialog;

    public QualityOneListener(QualityDialog dialog) {
        this.dialog = dialog;
    }

    /** The first button: 720. */
    @Override
    public void onClick(View v) {
        dialog.quality = 720;
        dialog.dismiss();
        if (dialog.listener != null) dialog.listener.onQualitySelected(dialog.quality);
    }
}
