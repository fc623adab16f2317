package com.video.editor.effect.cut.effectnew.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.video.editor.effect.cut.mainvideo.R;

import app.cut.mask.DialogClickListener;
import app.cut.mask.DismissClickListener;

/**
 * Asks whether to leave the screen and lose the work: confirm tells the listener, cancel closes.
 */
public class ExitConfirmDialog extends Dialog {
    public ExitDialogListener listener;

    public ExitConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_confirm);
        findViewById(R.id.confirm_btn).setOnClickListener(new DialogClickListener(this, 0));
        findViewById(R.id.cancel_btn).setOnClickListener(new DismissClickListener(this));
    }

    /** Told when the exit is confirmed. */
    public interface ExitDialogListener {
    }
}
