/*
 * Click listener bound to one row of the selected-items list that forwards the click to the
 * adapter's item click listener, passing that row's position.
 */
package app.gallery;

import android.view.View;
import android.widget.AdapterView;

import com.syneno.photoeffect.filter.stickers.gallery.view.GallerySelectedAdapter;

import java.util.Objects;

public final class SelectedItemClickListener implements View.OnClickListener {
    public final GallerySelectedAdapter adapter;
    public final GallerySelectedAdapter.SelectedListHolder holder;
    public final int position;

    public SelectedItemClickListener(GallerySelectedAdapter gallerySelectedAdapter, GallerySelectedAdapter.SelectedListHolder selectedListHolder, int position) {
        this.adapter = gallerySelectedAdapter;
        this.holder = selectedListHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        GallerySelectedAdapter gallerySelectedAdapter = this.adapter;
        GallerySelectedAdapter.SelectedListHolder selectedListHolder = this.holder;
        int i = this.position;
        Objects.requireNonNull(gallerySelectedAdapter);
        // The row's delete button stops accepting clicks after the first tap.
        selectedListHolder.deleteButton.setClickable(false);
        if (gallerySelectedAdapter.itemClickListener != null) {
            // The parent and view are passed as null and the id as 0, so the receiver can rely
            // only on the position.
            gallerySelectedAdapter.itemClickListener.onItemClick((AdapterView) null, (View) null, i, 0);
        }
    }
}
