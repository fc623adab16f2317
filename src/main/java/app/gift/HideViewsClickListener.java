/*
 * Hides the receive dialog's gift mask button and mask background on click, using GONE so that
 * neither takes layout space; the dialog stays open.
 */
package app.gift;

import android.view.View;

import com.video.editor.effect.cut.dailygift.GiftReceiveDialog;

public class HideViewsClickListener implements View.OnClickListener {
  public final GiftReceiveDialog dialog;

  public HideViewsClickListener(GiftReceiveDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.giftMaskButton.setVisibility(View.GONE);
    dialog.giftMaskBg.setVisibility(View.GONE);
  }
}
