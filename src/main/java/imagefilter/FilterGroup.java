package imagefilter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters one after another, each on the result of the one before.
 */
public class FilterGroup extends ImageFilter {
    public final List<ImageFilter> filters = new ArrayList<>();

    @Override
    public Bitmap filter(Bitmap bitmap) {
        Bitmap result = bitmap;
        for (ImageFilter child : filters) {
            Bitmap next = child.apply(result);
            result.recycle();
            result = next;
        }
        return result;
    }
}
