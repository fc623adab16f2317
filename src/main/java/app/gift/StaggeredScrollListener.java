/*
 * When a RecyclerView with a staggered grid layout stops scrolling, reassigns item spans and
 * redraws decorations so that items are placed in their columns again.
 */
package app.gift;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.video.editor.effect.cut.dailygift.GiftView;

public class StaggeredScrollListener extends RecyclerView.OnScrollListener {

  public StaggeredScrollListener(GiftView giftView) {

  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // Any other scroll state or layout manager is ignored.
    if (newState == RecyclerView.SCROLL_STATE_IDLE
        && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
      ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
      // Decorations are invalidated after the span change so that their offsets follow the new
      // columns.
      recyclerView.invalidateItemDecorations();
    }
  }
}
