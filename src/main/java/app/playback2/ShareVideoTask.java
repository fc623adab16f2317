/*
 * When a video Uri is present, builds a send intent that carries the Uri as an MP4 stream, is
 * aimed at one target package and has the app name as its text. It then starts that intent from
 * the listener's ShareActivity with request code 10001. The three fields are untyped and cast
 * inside run, so construction never checks them.
 */
package app.playback2;

import android.content.Intent;
import android.net.Uri;

import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.save.ShareActivity;

import java.util.Objects;

public final class ShareVideoTask implements Runnable {

    public final Object listener;
    public final Object videoUri;
    public final Object targetPackage;

    /**
     * The trailing int is ignored.
     */
    public ShareVideoTask(Object listener, Object videoUri, Object targetPackage, int unused) {
        this.listener = listener;
        this.videoUri = videoUri;
        this.targetPackage = targetPackage;
    }

    @Override
    public final void run() {
        ShareActivity.ScanCompletedListener listener = (ShareActivity.ScanCompletedListener) this.listener;
        Uri videoUri = (Uri) this.videoUri;
        String targetPackage = (String) this.targetPackage;
        // A null listener throws here even when the Uri is null.
        Objects.requireNonNull(listener);
        // A null Uri ends run silently.
        if (videoUri != null) {
            ShareActivity shareActivity = listener.shareActivity;
            int index = ShareActivity.DEFAULT_INDEX;
            Objects.requireNonNull(shareActivity);
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", videoUri);
                // setPackage limits resolution to that one app. If no activity there matches,
                // startActivityForResult throws, and the catch below only prints the stack trace.
                intent.setPackage(targetPackage);
                intent.setType("video/mp4");
                intent.putExtra("android.intent.extra.TITLE", "Share Video");
                intent.putExtra("android.intent.extra.TEXT", shareActivity.getResources().getString(R.string.app_name));
                // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareActivity.startActivityForResult(intent, 10001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
