/*
 * Handles the exit dialog's cancel button: it marks the button selected, dismisses the dialog and,
 * when a listener is set, finishes the activity held by that listener.
 */
package app.gift;

import android.view.View;

import com.video.editor.effect.cut.HomeActivity;

public class CancelClickListener implements View.OnClickListener {

  public final GiftDialog dialog;

  public CancelClickListener(GiftDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.cancelBtn.setSelected(true);
    dialog.dismiss();
    // The listener is cast to HomeActivity.ExitListener, so any other implementation throws here.
    if (dialog.listener != null) {
      ((HomeActivity.ExitListener)dialog.listener).activity.finish();
    }
  }
}
