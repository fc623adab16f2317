/*
 * Long-click handler for the pager's grid that opens a preview of the pressed media item in the
 * activity.
 */
package app.gallery;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.media.CursorUris;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryPager;

import java.util.Objects;

public final class PagerLongClickListener implements AdapterView.OnItemLongClickListener {
    public final GalleryPager pager;

    public PagerLongClickListener(GalleryPager galleryPager) {
        this.pager = galleryPager;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        Uri uri;
        GalleryPager galleryPager = this.pager;
        int i2 = GalleryPager.DEFAULT_INDEX;
        Objects.requireNonNull(galleryPager);
        // A cursor item is positioned on the pressed row, so the URI is read from it: an image URI
        // for mediaType 1 and a video URI otherwise. Items that are not cursors are ignored.
        Object item = adapterView.getAdapter().getItem(i);
        if (item instanceof Cursor) {
            Cursor cursor = (Cursor) item;
            if (galleryPager.mediaType == 1) {
                uri = CursorUris.imageUri(cursor);
            } else {
                uri = CursorUris.videoUri(cursor);
            }
            // Skips the preview when the pager has no activity. Returning true marks the long
            // click as consumed, so no ordinary click follows it.
            if (galleryPager.getActivity() != null) {
                galleryPager.getActivity().showPreview(Boolean.TRUE, uri);
            }
        }
        return true;
    }
}
