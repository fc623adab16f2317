/*
 * Runs on the UI thread after a media scan and opens the scanned file as video with an ACTION_VIEW
 * intent, started from the ScanCompletedListener's share activity.
 */
package app.cut.mask;

import android.content.Intent;
import android.net.Uri;

import java.util.Objects;

public final class OpenVideoRunnable implements Runnable {

  public final ScanCompletedListener scanner;
  public final Uri uri;

  @Override
  public final void run() {

    ScanCompletedListener scanner = this.scanner;
    Uri uri = this.uri;
    Objects.requireNonNull(scanner);
    // A null uri, which the scanner reports when a scan fails, skips the launch. A failed
    // startActivity is caught and logged.
    if (uri != null) {
      try {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        scanner.activity.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  public OpenVideoRunnable(ScanCompletedListener scanner, Uri  uri) {
    this.scanner = scanner;
    this.uri = uri;
  }
}
