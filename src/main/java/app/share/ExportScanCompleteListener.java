/*
 * Handles media-scan completion for an exported file by posting an ExportUriRunnable, built with
 * the scanned URI and the value 1, to the activity's UI thread.
 */
package app.share;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.video.editor.effect.cut.save.ShareActivity;

import runnables.ExportUriRunnable;

public class ExportScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {

    public final ShareActivity activity;

    public ExportScanCompleteListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, final Uri uri) {
        activity.runOnUiThread(new ExportUriRunnable(this, uri, 1));
    }
}
