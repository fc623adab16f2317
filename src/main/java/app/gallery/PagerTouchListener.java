/*
 * Touch listener that closes the activity's preview when the finger lifts from the pager's grid.
 */
package app.gallery;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryPager;

import java.util.Objects;

public final class PagerTouchListener implements View.OnTouchListener {
    public final GalleryPager pager;

    public PagerTouchListener(GalleryPager galleryPager) {
        this.pager = galleryPager;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GalleryPager galleryPager = this.pager;
        int i = GalleryPager.DEFAULT_INDEX;
        Objects.requireNonNull(galleryPager);
        // ACTION_UP (1) ends a preview opened by the long click. Returning false leaves the event
        // to the grid's own click and scroll handling.
        if (motionEvent.getAction() == 1) {
            galleryPager.getActivity().showPreview(Boolean.FALSE, (Uri) null);
        }
        return false;
    }
}
