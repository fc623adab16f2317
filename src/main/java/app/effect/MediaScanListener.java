/*
 * Scan-completion callback that ignores the result, used so a media scan can be started without
 * handling its outcome.
 */
package app.effect;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener
{
    @Override
    public void onScanCompleted(String s, Uri uri)
	{
        // do nothing
    }
}
