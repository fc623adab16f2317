/*
 * Decodes bitmaps with BitmapFactory from assets, raw resources, external storage files and
 * content URIs. Each loader catches I/O failures, prints them and returns null, and loadBitmap
 * also retries an out-of-memory decode at reduced size.
 */
package app.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    public static Bitmap loadAsset(Resources resources, String path) {
        Bitmap bitmap = null;
        try (InputStream is = resources.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap loadResource(Resources resources, int resId) {
        Bitmap bitmap = null;
        try (InputStream is = resources.openRawResource(resId)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap loadBitmap(Context context, String inPath) {
        Bitmap bitmap = null;
        // A null stream is allowed in try-with-resources, where its close is simply skipped, so
        // unmounted storage or a missing file yields null.
        try (InputStream is = openExternalStream(inPath)) {
            if (is != null) {
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (OutOfMemoryError e) {
            // retry with a downsampled decode
            try (InputStream is = openExternalStream(inPath)) {
                if (is != null) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = 4;
                    bitmap = BitmapFactory.decodeStream(is, null, opts);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public static InputStream openExternalStream(String filepath) {
        String state = Environment.getExternalStorageState();
        // Anything but exactly MEDIA_MOUNTED returns null, so read-only media are refused too.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        File externalDirectory = Environment.getExternalStorageDirectory();
        String externalDir = externalDirectory.getPath();
        // Every occurrence of the root string is deleted and the rest is rejoined below the root,
        // so an absolute path under the root and a relative path such as a/b.png both resolve
        // there.
        if (filepath.contains(externalDir)) {
            filepath = filepath.replace(externalDir, "");
        }
        File fileObj = new File(externalDir + "//" + filepath);
        try {
            return new FileInputStream(fileObj);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap loadFromUri(Context context, Uri uri) {
        try (InputStream is = context.getContentResolver().openInputStream(uri)){
            // An unopenable URI throws FileNotFoundException, which is an IOException, and the
            // method returns null.
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
