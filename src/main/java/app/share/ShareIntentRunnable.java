/*
 * Runs after a media scan for the share-more action. When the scan gives no URI, it does nothing.
 * Otherwise it logs "share_more" and sends an ACTION_SEND intent that carries the video as a
 * stream. The intent has type video/mp4 and uses the app name as its text.
 */
package app.share;

import android.content.Intent;
import android.net.Uri;

import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.save.ShareActivity;

import java.util.Objects;

import analytics.Logger;

public final class ShareIntentRunnable implements Runnable {
    public final ShareActivity.ShareMoreTask.ScanListener scanListener;
    public final Uri uri;

    public ShareIntentRunnable(ShareActivity.ShareMoreTask.ScanListener scanListener, Uri uri) {
        this.scanListener = scanListener;
        this.uri = uri;
    }

    @Override
    public final void run() {
        ShareActivity.ShareMoreTask.ScanListener listener = this.scanListener;
        Uri uri = this.uri;
        Objects.requireNonNull(listener);
        // A null URI means the scan produced no content URI, so there is nothing to attach.
        if (uri != null) {
            ShareActivity activity = listener.outer.activity;
            int index = ShareActivity.DEFAULT_INDEX;
            Objects.requireNonNull(activity);
            Logger.logEvent("share_more");

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // With no package set, any app that accepts video/mp4 sends can receive the
                // intent.
                intent.setPackage(null);
                intent.setType("video/mp4");
                intent.putExtra(Intent.EXTRA_TITLE, "Share Video");
                intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_name));
                // Needed only when the context is not an activity task; here the activity itself
                // starts it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
