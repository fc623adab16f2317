/*
 * Serves as a GiftReceiveDialog action listener tied to a GiftView; it holds only that view and
 * adds no methods.
 */
package app.gift;

import com.video.editor.effect.cut.dailygift.GiftReceiveDialog;
import com.video.editor.effect.cut.dailygift.GiftView;

public final class GiftDialogCallback implements GiftReceiveDialog.GiftActionListener {

  public final GiftView giftView;

  public GiftDialogCallback(GiftView giftView) {
    this.giftView = giftView;
  }
}
