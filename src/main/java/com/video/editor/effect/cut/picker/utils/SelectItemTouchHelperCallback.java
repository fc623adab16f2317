/*
 * Lets the user reorder the picked items in MediaPickerSelectAdapter by long-press drag in any
 * direction, with swiping turned off. A held cell is scaled to 1.2 when the drag starts and back
 * to 1.0 after each move and on release. Each move swaps the two entries in the adapter's list
 * under its lock and reports the move to the adapter.
 */
package com.video.editor.effect.cut.picker.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

public class SelectItemTouchHelperCallback extends ItemTouchHelper.Callback{
    public MediaPickerSelectAdapter adapter;
    public SelectItemTouchHelperCallback(MediaPickerSelectAdapter adapter){
        super();
        this.adapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView,RecyclerView.ViewHolder viewHolder){
        super.clearView(recyclerView,viewHolder);

        // The scale is reset only when the RecyclerView is not in the middle of computing a
        // layout.
        if(!recyclerView.isComputingLayout()){
            viewHolder.itemView.setScaleX(1.0F);
            viewHolder.itemView.setScaleY(1.0F);
        }
    }

    @Override
    public boolean isLongPressDragEnabled(){
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled(){
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i){

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i){
        super.onSelectedChanged(viewHolder, i);
        // Any non-idle state, drag or swipe, enlarges the cell; the idle state leaves the reset to
        // clearView.
        if(i != ItemTouchHelper.ACTION_STATE_IDLE){
            // enlarge the item while it is being dragged
            viewHolder.itemView.setScaleX(1.2F);
            viewHolder.itemView.setScaleY(1.2F);
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder){
        // All four drag directions are allowed, and swipe flags are 0 so onSwiped is never needed.
        int drag_flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipe_flags = 0;
        return ItemTouchHelper.Callback.makeMovementFlags(drag_flags, swipe_flags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1){
        MediaPickerSelectAdapter adapter = this.adapter;
        synchronized(adapter.lock){
            int fromPos = viewHolder.getAdapterPosition();
            int toPos = viewHolder1.getAdapterPosition();
            // Both positions must be valid indexes; a holder that left the adapter mid-drag has
            // NO_POSITION (-1) and the swap is skipped.
            if(fromPos >= 0 && toPos >= 0 && fromPos < adapter.items.size() && toPos < adapter.items.size()){
                Collections.swap(adapter.items, fromPos, toPos);
                adapter.notifyItemMoved(fromPos, toPos);
            }
            viewHolder.itemView.setScaleX(1.0F);
            viewHolder.itemView.setScaleY(1.0F);
            // Returns true even when the swap was skipped, so ItemTouchHelper treats the move as
            // done either way.
            return true;
        }
    }
}
