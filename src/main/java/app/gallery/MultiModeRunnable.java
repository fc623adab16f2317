package app.gallery;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryActivity;

import rate.RateDialog;

// Kind 0 marks the gallery as ready; any other kind enables the stars of a RateDialog.
public final class MultiModeRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MultiModeRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        // Kind 0 sets the gallery flag. Any other kind expects a RateDialog target.
        if (i != 0) {
            RateDialog.enableStars((RateDialog) this.target);
        } else {
            ((GalleryActivity) this.target).ready = true;
        }
    }
}
