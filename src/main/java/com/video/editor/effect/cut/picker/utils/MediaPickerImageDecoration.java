/*
 * Adds spacing below each cell in the last row of a three-column grid, and no bottom offset
 * anywhere else.
 */
package com.video.editor.effect.cut.picker.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MediaPickerImageDecoration extends RecyclerView.ItemDecoration{

    public int spacing;

    public MediaPickerImageDecoration(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state){
        int position = parent.getChildLayoutPosition(view);
        int count = parent.getAdapter().getItemCount();
        // lastRow is the first position of the last row: 7 items give 6, so only position 6 gets
        // spacing; 9 items give 9, which is stepped back to 6 so positions 6 to 8 all get it.
        int lastRow = (count / 3) * 3;
        if(lastRow == count){
            lastRow -= 3;
        }
        if(position >= lastRow){
            outRect.bottom = spacing;
        }else{
            outRect.bottom = 0;
        }
    }
}
