/*
 * Shared click listener whose handler does nothing; setting it makes a view clickable with no
 * effect.
 */
package app.gallery;

import android.view.View;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryActivity;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int i = GalleryActivity.DEFAULT_INDEX;
    }
}
