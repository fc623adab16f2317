/*
 * Cancel handler for the exit dialog. It only dismisses the dialog and leaves the activity open,
 * unlike type 0 of DialogClickListener, which also finishes it.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ExitConfirmDialog;

/**
 * 退出取消单击
 */
public final class DismissClickListener implements View.OnClickListener {

  public final ExitConfirmDialog dialog;

  public DismissClickListener(ExitConfirmDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    ExitConfirmDialog dialog = this.dialog;
    ExitConfirmDialog.ExitDialogListener listener = dialog.listener;

    dialog.dismiss();
  }
}
