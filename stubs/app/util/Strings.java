// Stands in for the AppLovin SDK's string helpers (renamed app.util.Strings).
package app.util;

import android.text.TextUtils;

public class Strings {
    /** Whether s is null or has no characters. */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
