// Stand-in for the Flurry SDK's context holder (renamed analyticscontext.ContextHolder).
package analyticscontext;

import android.content.Context;

public class ContextHolder {
    /** The application. */
    public static Context context;
}
