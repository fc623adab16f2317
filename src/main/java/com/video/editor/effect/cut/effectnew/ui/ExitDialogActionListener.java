package com.video.editor.effect.cut.effectnew.ui;

import android.app.Activity;

/**
 * Confirming the exit dialog closes this screen.
 */
public class ExitDialogActionListener implements ExitConfirmDialog.ExitDialogListener {
    public final Activity activity;

    public ExitDialogActionListener(Activity activity) {
        this.activity = activity;
    }
}
