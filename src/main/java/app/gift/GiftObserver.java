/*
 * Observes a gift list and applies it to a target whose type depends on kind; target must be a
 * GiftView for kind 0 and an EffectListFragment for any other kind, or the cast in onChanged
 * throws.
 */
package app.gift;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;

import com.video.editor.effect.cut.dailygift.GiftView;
import com.video.editor.effect.cut.effectnew.ui.EffectListAdapter;
import com.video.editor.effect.cut.effectnew.ui.EffectListFragment;

import java.util.List;

public final class GiftObserver implements Observer {

  public final int kind;
  public final Object target;

  public GiftObserver(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onChanged(Object o) {
    // kind 0 feeds the gift view's adapter, any other kind toggles the fragment's gift tab
    switch (kind) {
      case 0: {
        GiftView giftView = (GiftView) this.target;
        List it = (List) o;
        EffectListAdapter adapter = giftView.effectAdapter;
        // The list is assigned as given, so a null list reaches the adapter unchanged.
        adapter.effects = it;
        adapter.notifyDataSetChanged();
        return;
      }
      default: {
        EffectListFragment fragment = (EffectListFragment) this.target;
        List it = (List) o;
        boolean hasGifts;
        if (it != null && it.size() > 0) {
          hasGifts = true;
        } else {
          hasGifts = false;
        }
        // The fragment is changed only when visibility flips, so repeated non-empty lists do not
        // refresh the pager.
        if (fragment.hasGiftTab != hasGifts) {
          fragment.setGiftTabVisible(hasGifts);
          fragment.hasGiftTab = hasGifts;
          PagerAdapter pagerAdapter = fragment.pagerAdapter;
          // When the pager adapter is null, only the tab visibility and the flag change.
          if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
          }
        }
        return;
      }
    }
  }
}
