/*
 * Handles two exit paths, chosen by type. Type 0 treats target as an ExitConfirmDialog, finishes
 * the activity held by its ExitDialogActionListener, and closes the dialog. Any other type
 * finishes target as a MaterialActivity.
 */
package app.cut.mask;

import android.app.Activity;
import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ExitConfirmDialog;
import com.video.editor.effect.cut.effectnew.ui.ExitDialogActionListener;
import com.video.editor.effect.cut.material.MaterialActivity;

/**
 * 退出
 */
public final class DialogClickListener implements View.OnClickListener {
    
    public final int type;
    public final Object target;
    
    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target must match the type, because a mismatched object fails the cast with a
        // ClassCastException.
        switch (this.type) {
            case 0:
                ExitConfirmDialog dialog = (ExitConfirmDialog) this.target;
                ExitConfirmDialog.ExitDialogListener listener = dialog.listener;
                // With no listener set, the dialog is still dismissed but no activity finishes.
                if (listener != null) {
                    ((ExitDialogActionListener) listener).activity.finish();
                }
                dialog.dismiss();
                break;
            default:
                Activity activity = (MaterialActivity) this.target;
                activity.finish();
        }
    }
}
