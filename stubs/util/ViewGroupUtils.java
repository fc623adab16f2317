// Stands in for the AppLovin SDK's view helpers (renamed util.ViewGroupUtils).
package util;

import android.view.View;
import android.view.ViewGroup;

public class ViewGroupUtils {
    /** Moves view into parent, on top of its other children. */
    public static void attachView(ViewGroup parent, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view);
    }
}
