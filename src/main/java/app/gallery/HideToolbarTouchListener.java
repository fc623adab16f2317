/*
 * Touch listener that hides the gallery activity's toolbar when a touch ends.
 */
package app.gallery;

import android.view.MotionEvent;
import android.view.View;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryActivity;

import java.util.Objects;

public final class HideToolbarTouchListener implements View.OnTouchListener {
    public final GalleryActivity activity;

    public HideToolbarTouchListener(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GalleryActivity galleryActivity = this.activity;
        int i = GalleryActivity.DEFAULT_INDEX;
        Objects.requireNonNull(galleryActivity);
        // Action 1 is ACTION_UP, so the toolbar hides only on release. Returning true consumes
        // every event, so the touched view does no further handling of it.
        if (motionEvent.getAction() == 1) {
            galleryActivity.toolbar.setVisibility(View.GONE);
        }
        return true;
    }
}
