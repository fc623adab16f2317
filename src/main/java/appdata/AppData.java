package appdata;

import android.content.Context;

/**
 * Holds the application context, set at start-up.
 */
public class AppData {
    public Context context;

    /** Holds the one AppData. */
    public static class Holder {
        public static final AppData INSTANCE = new AppData();
    }
}
