/*
 * Click listener that sets the container it was built with to GONE, whichever view was clicked, so
 * the group stops taking layout space.
 */
package app.gallery;

import android.view.View;
import android.view.ViewGroup;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryActivity;

public final class HideContainerClickListener implements View.OnClickListener {
    public final ViewGroup container;

    public HideContainerClickListener(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    @Override
    public final void onClick(View view) {
        ViewGroup viewGroup = this.container;
        int i = GalleryActivity.DEFAULT_INDEX;
        viewGroup.setVisibility(View.GONE);
    }
}
