/*
 * Removes an entry from the activity's selection list when an item in the selected strip is
 * clicked. It then notifies the selected adapter, scrolls the strip and refreshes the selection.
 * The Triple's third element holds the list, and its first element holds the host, which is cast
 * back to GalleryActivity.
 */
package app.gallery;

import android.view.View;
import android.widget.AdapterView;

import app.common.Triple;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryActivity;
import com.syneno.photoeffect.filter.stickers.gallery.view.GallerySelectedAdapter;

import java.util.List;

public final class GallerySelectionClickListener implements AdapterView.OnItemClickListener {
    public final GalleryActivity activity;

    public GallerySelectionClickListener(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        GalleryActivity galleryActivity = this.activity;
        // Ignores the click while the selected RecyclerView is missing or scrolling, since scroll
        // state 0 means idle.
        if (galleryActivity.selectedRecyclerView != null && galleryActivity.selectedRecyclerView.getScrollState() == 0) {
            Triple selection = galleryActivity.selection;
            // The bounds check drops stale positions; for example, index 2 is ignored once the
            // list has shrunk to two items.
            if (((List) selection.third).size() > i) {
                ((List) selection.third).remove(i);
                GalleryActivity galleryActivity2 = (GalleryActivity) ((SelectionHost) selection.first);
                GallerySelectedAdapter gallerySelectedAdapter = galleryActivity2.selectedAdapter;
                // The adapter's uri count is read before the notifications, and the changed range
                // runs from the removed position for that many items.
                int size = gallerySelectedAdapter.uris.size();
                gallerySelectedAdapter.notifyItemRemoved(i);
                gallerySelectedAdapter.notifyItemRangeChanged(i, size);
                // Scrolls to the position just before the removed one, for example 4 after
                // removing position 5.
                galleryActivity2.selectedRecyclerView.scrollToPosition(i - 1);
                // When the last entry is gone, the selected panel is hidden and the content is
                // redrawn.
                if (((List) selection.third).isEmpty()) {
                    GalleryActivity galleryActivity3 = (GalleryActivity) ((SelectionHost) selection.first);
                    galleryActivity3.selectedPanel.setVisibility(View.GONE);
                    galleryActivity3.contentView.invalidate();
                    galleryActivity3.selectedAdapter.notifyDataSetChanged();
                }
                GalleryActivity galleryActivity4 = (GalleryActivity) ((SelectionHost) selection.first);
                galleryActivity4.refreshSelection();
            }
        }
    }
}
