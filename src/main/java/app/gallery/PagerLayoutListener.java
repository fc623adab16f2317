/*
 * Global layout listener that, on the first layout with a usable grid width, fixes the adapter's
 * column count and cell size from the pager's thumbnail size.
 */
package app.gallery;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryPager;

public final class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GalleryPager pager;

    public PagerLayoutListener(GalleryPager galleryPager) {
        this.pager = galleryPager;
    }

    @Override
    public final void onGlobalLayout() {
        int floor;
        GalleryPager galleryPager = this.pager;
        GalleryCursorAdapter galleryCursorAdapter = galleryPager.selector;
        // Runs only while columnCount is still 0, so later layouts keep the first result. The
        // column count is floor(width / thumbnailSize), for example floor(1080 / 270) = 4; a grid
        // narrower than one thumbnail gives 0 and is skipped.
        if (galleryCursorAdapter != null && galleryCursorAdapter.columnCount == 0 && (floor = (int) Math.floor((double) ((((float) galleryPager.gridView.getWidth()) * 1.0f) / ((float) galleryPager.thumbnailSize)))) > 0) {
            // Each cell gets an equal share of the width, for example 1000 / 3 = 333. The adapter
            // is refreshed only when this differs from the stored itemSize.
            int width = galleryPager.gridView.getWidth() / floor;
            galleryCursorAdapter.columnCount = floor;
            if (width != galleryCursorAdapter.itemSize) {
                galleryCursorAdapter.itemSize = width;
                RelativeLayout.LayoutParams layoutParams = galleryCursorAdapter.itemLayoutParams;
                layoutParams.height = width;
                layoutParams.width = width;
                galleryCursorAdapter.notifyDataSetChanged();
            }
        }
    }
}
