/*
 * Click listener that finishes the GalleryActivity it was built with, whichever view was clicked.
 */
package app.gallery;

import android.view.View;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryActivity;
import com.video.editor.effect.cut.libads.BaseAdActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final GalleryActivity activity;

    public FinishActivityClickListener(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseAdActivity baseAdActivity = this.activity;
        int i = GalleryActivity.DEFAULT_INDEX;
        baseAdActivity.finish();
    }
}
