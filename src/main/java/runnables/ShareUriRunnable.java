/*
 * Hands the scanned video's uri to a viewing app, started from the share listener's activity.
 */
package runnables;

import android.content.Intent;
import android.net.Uri;

import app.share.ShareScanCompleteListener;

/** Opens the scanned video in a player app; a null uri (failed scan) does nothing. */
public final class ShareUriRunnable implements Runnable {

    public final ShareScanCompleteListener listener;
    public final Uri uri;

    public ShareUriRunnable(ShareScanCompleteListener listener, Uri uri, int unused) {
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public void run() {
        if (uri != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "video/*");
                // Lets the receiving app read the content uri without holding its own storage
                // permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                listener.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
