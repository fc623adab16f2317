/*
 * One click listener shared by three kinds of view, chosen by the kind passed to the constructor;
 * target is cast to the matching type on each click. Kind 0 toggles a colour in a background list.
 * Kind 1 selects an effect group in a gallery header and scrolls the effect list to it. Any other
 * kind toggles a MenuView. A target of the wrong type for its kind throws ClassCastException when
 * clicked.
 */
package app.ui.listener;

import android.view.View;

import com.video.editor.effect.cut.adapter.BgAdapter;
import com.video.editor.effect.cut.effectnew.resmanager.EffectManager;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;
import com.video.editor.effect.cut.effectnew.ui.EffectGalleryTopAdapter;
import com.video.editor.effect.cut.view.BgView;
import com.video.editor.effect.cut.view.MenuView;

import callback.GroupSelectCallback;

import java.util.List;

public final class ClickDispatcher implements View.OnClickListener {

  public final Object target;
  public final int kind;

  public ClickDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        BgAdapter.BgAdapterHolder holder = (BgAdapter.BgAdapterHolder) target;
        // With no listener on the adapter, nothing happens, not even a redraw.
        if (holder.adapter.listener != null) {
          int position = holder.getAdapterPosition();
          // Example: selectedIndex 2 and a tap on 5 applies colour 5 and redraws items 2 and 5.
          // Tapping 5 again applies colour 0, clears the selection and redraws only item 5.
          int prevSelected = -1;
          if (position == holder.adapter.selectedIndex) {
            // clicking the selected item clears the selection
            ((BgView) holder.adapter.listener).applyBackgroundColor(0);
            holder.adapter.selectedIndex = -1;
          } else if (position >= 0 && position < holder.adapter.colors.length) {
            ((BgView) holder.adapter.listener).applyBackgroundColor(
                holder.adapter.colors[position]);
            prevSelected = holder.adapter.selectedIndex;
            holder.adapter.selectedIndex = position;
          }

          if (prevSelected != -1) {
            holder.adapter.notifyItemChanged(prevSelected);
          }
          holder.adapter.notifyItemChanged(position);
        }
        break;
      }
      case 1: {
        EffectGalleryTopAdapter.GroupViewHolder holder = (EffectGalleryTopAdapter.GroupViewHolder) target;
        int clickPosition = holder.getAdapterPosition();
        // Selection and redraw happen before the listener check, so they happen even when no
        // listener is set.
        holder.adapter.selectedPosition = clickPosition;
        holder.adapter.notifyDataSetChanged();
        EffectGalleryTopAdapter.OnGroupSelectListener listener = holder.adapter.selectListener;
        if (listener != null) {
          CutSpiralActivity activity = (CutSpiralActivity) ((GroupSelectCallback) listener).host;
          try {
            List<EffectRes> groups = EffectManager.getInstance().getEffectGroupResForSimple();
            String groupName = EffectManager.getInstance().getEffectGroupNameForSimple()
                .get(clickPosition);
            // index of the first effect in the clicked group, 0 if none matches
            int groupIndex = 0;
            for (int i = 0; i < groups.size(); i++) {
              if (groups.get(i).groupname.equals(groupName)) {
                groupIndex = i;
                break;
              }
            }
            // The target is groupIndex times the value b_2.b returns for 95. scrollBy moves by its
            // difference from the activity's scrollOffset. Example: 200 per item, groupIndex 3 and
            // scrollOffset 150 scroll by 450.
            int targetX = com.blankj.utilcode.util.b_2.b(activity, 95.0F) * groupIndex;
            activity.effectListView.scrollBy(targetX - activity.scrollOffset, 0);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      }
      default: {
        MenuView mv = (MenuView) target;
        mv.toggle();
      }
    }
  }

}
