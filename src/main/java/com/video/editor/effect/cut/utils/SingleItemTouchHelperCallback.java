/*
 * Keeps three lists in step during a drag: the strip's mediaList, the activity's mediaList and the
 * playback. Each gets the same two indices swapped, so their positions stay matched, and the
 * adapter's and view's selection follow the dragged clip.
 */
package com.video.editor.effect.cut.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.view.SingleView;

import app.editor.SwapMediaRunnable;

import java.util.Collections;

/**
 * Drag to reorder the clip strip of the clip editor: a clip dragged over another swaps places with
 * it in the strip, in the editor's list and in the playback list.
 */
public class SingleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public final SingleView singleView;

    public SingleItemTouchHelperCallback(SingleView singleView) {
        this.singleView = singleView;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Allows only horizontal drags; the swipe flags are 0, so swiping is off and onSwiped does
        // nothing.
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                          @NonNull RecyclerView.ViewHolder to) {
        int fromPos = from.getAdapterPosition();
        int toPos = to.getAdapterPosition();
        // Refuses positions that are -1 (no adapter position) or past the strip's list, and then
        // no list is changed.
        if (fromPos < 0 || toPos < 0 || fromPos >= singleView.mediaList.size() || toPos >= singleView.mediaList.size()) {
            return false;
        }
        // Swapping, rather than removing and inserting, leaves every other index in place, so the
        // same swap can be repeated on the other lists.
        Collections.swap(singleView.mediaList, fromPos, toPos);
        if (singleView.adapter != null) {
            singleView.adapter.selectedPosition = toPos;
            singleView.adapter.notifyItemMoved(fromPos, toPos);
        }
        singleView.selectedIndex = toPos;
        // Only when the listener is the main editor are its list and its playback swapped too,
        // with the same indices as the strip.
        if (singleView.listener instanceof VideoMainActivity) {
            VideoMainActivity activity = (VideoMainActivity) singleView.listener;
            Collections.swap(activity.mediaList, fromPos, toPos);
            new SwapMediaRunnable(activity, fromPos, toPos).run();
        }
        // Returning true tells ItemTouchHelper the move was made, so the drag goes on from the new
        // position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
