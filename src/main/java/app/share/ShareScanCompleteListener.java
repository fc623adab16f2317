/*
 * Hands the scanned file's URI to a ShareUriRunnable, built with the value 2, and runs it on the
 * activity's UI thread.
 */
package app.share;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.video.editor.effect.cut.save.ShareActivity;

import runnables.ShareUriRunnable;

// 分享页面的媒体扫描完成监听
public class ShareScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {

    public final ShareActivity activity;

    public ShareScanCompleteListener(ShareActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScanCompleted(String path, final Uri uri) {
        activity.runOnUiThread(new ShareUriRunnable(this, uri, 2));
    }
}
