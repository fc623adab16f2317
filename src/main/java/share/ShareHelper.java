package share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.video.editor.effect.cut.mainvideo.R;

import java.io.File;
import java.io.FileOutputStream;

import analytics.Logger;
import app.resource.AppInstallChecker;

/**
 * Sends pictures to other apps with ACTION_SEND.
 */
public class ShareHelper {

    /**
     * Shares the picture at uri with the app packageName, or lets the system offer the apps when
     * it is null; event names the share in the event log and text goes along with the picture.
     */
    public static void shareImageUri(Activity activity, String packageName, String event, String text, Uri uri) {
        if (packageName != null && !AppInstallChecker.isInstalled(activity, packageName)) {
            Toast.makeText(activity, activity.getString(R.string.warning_no_installed), Toast.LENGTH_LONG).show();
            return;
        }
        Logger.logEvent(event, "package", packageName == null ? "" : packageName);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.warning_no_installed), Toast.LENGTH_LONG).show();
        }
    }

    /** Writes the bitmap to a PNG in the cache and shares that file as shareImageUri does. */
    public static void shareBitmap(Activity activity, String packageName, String event, String text, Bitmap bitmap) {
        File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        shareImageUri(activity, packageName, event, text, uri);
    }
}
