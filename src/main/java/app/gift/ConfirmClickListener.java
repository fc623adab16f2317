/*
 * Handles the exit dialog's confirm button: it dismisses the dialog and, once gift state exists,
 * asks the home activity's effect list to switch to its gift tab.
 */
package app.gift;

import android.view.View;

import com.video.editor.effect.cut.HomeActivity;
import com.video.editor.effect.cut.effectnew.ui.EffectListFragment;

public class ConfirmClickListener implements View.OnClickListener {

  public final GiftDialog dialog;

  public ConfirmClickListener(GiftDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.confirmBtn.setSelected(true);
    dialog.dismiss();
    // rewardState -2 (no loaded state or no current gift) skips the tab switch; -1, 0 and a later
    // time all go on to it.
    if (dialog.rewardState >= 0 && dialog.listener != null) {
      EffectListFragment listFragment =
          ((HomeActivity.ExitListener)dialog.listener).activity.effectFragment;
      listFragment.pendingSelect = true;
      int pos = listFragment.giftTabPosition;
      // A position of -1 or a null pager leaves pendingSelect true; pendingSelect is cleared only
      // after the page is actually set.
      if (pos != -1 && listFragment.viewPager != null) {
        listFragment.viewPager.setCurrentItem(pos);
        listFragment.pendingSelect = false;
      }
    }
  }
}
