/*
 * Closes a GiftReceiveDialog from its cancel button, marking the button selected before
 * dismissing.
 */
package app.gift;

import android.view.View;

import com.video.editor.effect.cut.dailygift.GiftReceiveDialog;

public class CloseClickListener implements View.OnClickListener {

  public final GiftReceiveDialog dialog;

  public CloseClickListener(GiftReceiveDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.cancelButton.setSelected(true);
    dialog.dismiss();
  }
}
