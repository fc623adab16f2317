package runnables;

import android.net.Uri;

import com.bumptech.glide.Glide;

import app.share.ExportScanCompleteListener;

/** Shows the saved video's first frame as the page's thumbnail once the scan gives its uri. */
public final class ExportUriRunnable implements Runnable {

    public final ExportScanCompleteListener listener;
    public final Uri uri;

    /** The int argument is not stored. */
    public ExportUriRunnable(ExportScanCompleteListener listener, Uri uri, int unused) {
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public void run() {
        if (uri != null && !listener.activity.isFinishing()) {
            Glide.with(listener.activity).load(uri).into(listener.activity.thumbView);
        }
    }
}
