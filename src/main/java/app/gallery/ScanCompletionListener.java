/*
 * Shared media scanner completion callback that ignores the scanned path and URI, so a scan can be
 * requested with no follow-up work.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryActivity;

public final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final ScanCompletionListener instance = new ScanCompletionListener();

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        int i = GalleryActivity.DEFAULT_INDEX;
    }
}
