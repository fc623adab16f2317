/*
 * Wraps another RecyclerView adapter and, when a header view is set, shows it as an extra row at
 * position 0 ahead of the inner adapter's items. Positions coming from RecyclerView are shifted
 * down by one before they reach the inner adapter, and changes the inner adapter reports through
 * its data observer are shifted up by one before being forwarded. The header row uses the reserved
 * view type Integer.MAX_VALUE and id Long.MAX_VALUE, and its holder is a FrameLayout into which
 * the header view is moved on bind. Changing header alters the item count and every position, so
 * RecyclerView has to be told with notifyDataSetChanged.
 */
package com.video.editor.effect.cut.dailygift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HeaderAdapter<CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keeps its own positions 0 to n-1; this adapter translates to and from them.
     */
    public final RecyclerView.Adapter<CVH> innerAdapter;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Null means no header row, and positions then pass through unchanged.
     */
    public View header;

  public HeaderAdapter(RecyclerView.Adapter<CVH> innerAd) {
    innerAdapter = innerAd;
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        HeaderAdapter.this.notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount) {
        // Example: with a header, a change to inner items 3 and 4 is reported as positions 4 and
        // 5.
        HeaderAdapter.this.notifyItemRangeChanged(header != null ? positionStart + 1 : positionStart, itemCount);
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        HeaderAdapter.this.notifyItemRangeInserted(header != null ? positionStart + 1 : positionStart, itemCount);
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        HeaderAdapter.this.notifyItemRangeRemoved(header != null ? positionStart + 1 : positionStart, itemCount);
      }

      @Override
      public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        if (header != null) {
          fromPosition += 1;
          toPosition += 1;
        }
        // Forwarded one item at a time; moving 2 items from 0 to 5 with a header calls
        // notifyItemMoved(1, 6) and then (2, 7).
        for (int i = 0; i < itemCount; ++i) {
            HeaderAdapter.this.notifyItemMoved(fromPosition + i, toPosition + i);
        }
      }
    };
    innerAdapter.registerAdapterDataObserver(observer);
    // Done in the constructor, before any RecyclerView observes this adapter, because
    // RecyclerView.Adapter refuses the change once observers are registered.
    setHasStableIds(innerAdapter.hasStableIds());
  }

    @Override
    public int getItemViewType(int position) {
        if (header != null) {
            position--;
        }
        // Only the header row maps to -1; the inner adapter must not use Integer.MAX_VALUE as a
        // view type, or its items would get header holders.
        return position < 0 ? Integer.MAX_VALUE : innerAdapter.getItemViewType(position);
    }

  @Override
  public long getItemId(int position) {
    if (header != null) {
      position--;
    }
    return position < 0 ? Long.MAX_VALUE : innerAdapter.getItemId(position);
  }

    @Override
    public int getItemCount() {
        // Example: 10 inner items plus a header gives 11 rows.
        return header != null ? (innerAdapter.getItemCount() + 1) : innerAdapter.getItemCount();
    }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (header != null) {
      position--;
    }
    // The holder's class, not the position, decides whether this is the header row.
    if (holder instanceof HeaderViewHolder) {
      if (header == null) {
        // Thrown when a header holder is bound after header has been cleared.
        throw new IllegalStateException("HeaderViewHolder cannot find mHeader");
      }
      // A View can have only one parent and addView throws otherwise, so the header is first taken
      // out of whichever holder showed it before.
      if (header.getParent() != null) {
        ((ViewGroup)header.getParent()).removeView(header);
      }
      ((FrameLayout) holder.itemView).addView(header);
    } else {
      ((RecyclerView.Adapter)innerAdapter).onBindViewHolder(holder, position);
    }
  }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder fills the width and wraps its height; its FrameLayout stays empty
        // until onBindViewHolder adds the header.
        if (viewType == Integer.MAX_VALUE) {
            final FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderViewHolder(frameLayout);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    // Lets the inner adapter run its own setup for the RecyclerView it now serves.
    if (innerAdapter != null) {
      innerAdapter.onAttachedToRecyclerView(recyclerView);
    }
  }

  @Override
  public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    if (innerAdapter != null) {
      innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }
  }

  @Override
  public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
    //如果是headerview，并且是staggeredGridLayout,设置为全屏显示
    if (holder instanceof HeaderViewHolder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {//判断StaggeredGridLayoutManager
            ((StaggeredGridLayoutManager.LayoutParams)lp).setFullSpan(true);
        }
    } else {
        // Only non-header holders are passed on, since the inner adapter never created the header
        // holder.
        if (innerAdapter != null) {
            ((RecyclerView.Adapter)innerAdapter).onViewAttachedToWindow(holder);
        }
    }
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
      // The header holder gets no detach handling; other holders go to the inner adapter.
      if (holder instanceof HeaderViewHolder) {
      } else {
          if (innerAdapter != null) {
              ((RecyclerView.Adapter)innerAdapter).onViewDetachedFromWindow(holder);
          }
      }
  }
}
