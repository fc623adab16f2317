package fonts;

import android.content.Context;
import android.graphics.Typeface;

import com.video.editor.effect.cut.utils.base.MvBaseRes;

import java.io.File;

/** A font: a file in the assets, or a downloaded file for an online font. */
public class FontItem extends MvBaseRes {

    /** The asset path, or the file path of an online font. */
    public String filePath;

    /** Whether the online font's file is on the device. */
    public boolean isDownloaded() {
        return filePath != null && new File(filePath).exists();
    }

    /** The typeface of the font. */
    public Typeface createTypeface(Context context) {
        if (locationType == LocationType.ASSERT) {
            return Typeface.createFromAsset(context.getAssets(), filePath);
        }
        return Typeface.createFromFile(filePath);
    }
}
