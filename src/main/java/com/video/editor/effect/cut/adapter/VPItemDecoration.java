/*
 * Adds horizontal spacing to the timeline items: space before the first item and after the last,
 * with none between items.
 */
package com.video.editor.effect.cut.adapter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VPItemDecoration extends RecyclerView.ItemDecoration {
    public int edgeSpacing;
    public int gapSpacing;

    public VPItemDecoration(int edgeSpacing, int gapSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.gapSpacing = gapSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, int position, @NonNull RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // 判断是否为第一个数据项
        boolean isFirstItem = position == 0;
        // 判断是否为最后一个数据项
        boolean isLastItem = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;

        // This case is checked first because a single item is both first and last. With
        // edgeSpacing 100 and gapSpacing 20, it gets 100 on the left and 80 on the right; a
        // gapSpacing above edgeSpacing makes the right offset negative.
        if (parent.getAdapter() != null && parent.getAdapter().getItemCount() == 1) {
            outRect.set(edgeSpacing, 0, edgeSpacing - gapSpacing, 0);
        } else if (isFirstItem) {
            // 第一个数据项的边距
            outRect.set(edgeSpacing, 0, 0, 0); // 左边距为 edgeSpacing，其余为 0
        } else if (isLastItem) {
            // 最后一个数据项的边距
            outRect.set(0, 0, edgeSpacing - gapSpacing, 0); // 右边距为 edgeSpacing - gapSpacing，其余为 0
        } else {
            // 其他数据项不需要边距
            outRect.set(0, 0, 0, 0);
        }
    }
}
