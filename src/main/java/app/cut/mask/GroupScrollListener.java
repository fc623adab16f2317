/*
 * Keeps a group list in step with a scrolled effect list. Each scroll adds dx to the activity's
 * scrollOffset. The group name of the first fully visible effect is then looked up, and that group
 * is highlighted in galleryAdapter and scrolled into view in the recyclerView passed to the
 * constructor.
 */
package app.cut.mask;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.effectnew.resmanager.EffectManager;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;

public class GroupScrollListener extends RecyclerView.OnScrollListener {

  public final CutSpiralActivity activity;
  public final LinearLayoutManager layoutManager;
  public final RecyclerView recyclerView;

  public GroupScrollListener(CutSpiralActivity activity, LinearLayoutManager layoutManager,
      RecyclerView recyclerView) {
    this.activity = activity;
    this.layoutManager = layoutManager;
    this.recyclerView = recyclerView;
  }

  @Override
  public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    // Only horizontal movement accumulates, so scrolling by 30 and then 20 adds 50.
    activity.scrollOffset += dx;
    // This is -1 when no item is fully visible. get(-1) then throws, and the catch skips the rest
    // of the update.
    int firstIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
    try {
      EffectManager manager = EffectManager.getInstance();
      EffectRes effect = manager.getEffectGroupResForSimple().get(firstIndex);
      int index = manager.getEffectGroupNameForSimple().indexOf(effect.groupname);
      activity.galleryAdapter.selectedPosition = index;
      activity.galleryAdapter.notifyDataSetChanged();
      // This scrolls the constructor's recyclerView field, not the parameter, which is the list
      // that just scrolled.
      this.recyclerView.scrollToPosition(index);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
