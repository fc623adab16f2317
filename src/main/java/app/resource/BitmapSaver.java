package app.resource;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes pictures as PNG files into the public Pictures folder.
 */
public class BitmapSaver {

    /**
     * Saves the bitmap as Pictures/&lt;folder&gt;/IMG_&lt;time&gt;.png and returns its path, or "" when it
     * could not be written.
     */
    public static String save(String folder, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
