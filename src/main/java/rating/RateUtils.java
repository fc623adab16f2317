package rating;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers how often the user rated the app. */
public class RateUtils {

    /** The application, set at start-up. */
    public static Context appContext;

    /** Whether the user has rated fewer than maxScore times, so a rate still earns a thank-you. */
    public static boolean shouldShow(int maxScore) {
        return appContext.getSharedPreferences("rate_utils", Context.MODE_PRIVATE).getInt("rate_count", 0) < maxScore;
    }

    /** Records one more rate. */
    public static void afterRate(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("rate_utils", Context.MODE_PRIVATE);
        preferences.edit().putInt("rate_count", preferences.getInt("rate_count", 0) + 1).apply();
    }
}
