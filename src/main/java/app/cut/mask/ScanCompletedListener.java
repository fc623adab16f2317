/*
 * Ignores the scanned path and passes the resulting uri to OpenVideoRunnable on the share
 * activity's UI thread, where the video viewer is started.
 */
package app.cut.mask;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.video.editor.effect.cut.effectnew.ui.EffectShareActivity;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

  public final EffectShareActivity activity;

  public ScanCompletedListener(EffectShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScanCompleted(String path, Uri uri) {
    activity.runOnUiThread(new OpenVideoRunnable(ScanCompletedListener.this, uri));
  }
}
