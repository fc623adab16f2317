/*
 * Adds spacing around each cell of the gift list. Every cell gets spacing on all four sides, and
 * the first cell gets double spacing on top. Cells of view type 1 get only left and right spacing.
 */
package app.gift;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.dailygift.GiftView;

public class GiftItemDecoration extends RecyclerView.ItemDecoration {
    public final GiftView giftView;
    public final int spacing;

    public GiftItemDecoration(GiftView giftView, int spacing) {
        this.giftView = giftView;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        try {
            // Layout position is used because it is the position the cell currently occupies on
            // screen, which is also the value passed to the adapter's type lookup.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            if (position == 0) {
                // 第一个
                outRect.top = 2 * spacing;
            } else {
                outRect.top = spacing;
            }
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            int type =giftView.effectAdapter.getItemViewType(position);
            if (type == 1) {
                // This overrides everything set above, including the first cell's doubled top;
                // with spacing 8 the offsets become 8, 0, 8, 0.
                outRect.set(spacing, 0, spacing, 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
