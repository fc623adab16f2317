package app.resource;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/** Colours the status bar and keeps views below it. */
public class StatusBarUtils {

    /** Height of the status bar in pixels, 0 when the system gives none. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Sets the status bar colour of the activity. */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Same as {@link #setStatusBarColor}. */
    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Adds the status bar height to the view's top padding, so its content shows below the bar. */
    public static void fitStatusBar(View view) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** Same as {@link #fitStatusBar}. */
    public static void fitStatusBarPadding(View view) {
        fitStatusBar(view);
    }

    /** Same as {@link #fitStatusBar}. */
    public static void adjustTopPadding(View view) {
        fitStatusBar(view);
    }

    /** Same as {@link #fitStatusBar}. */
    public static void applyStatusBarPadding(View view) {
        fitStatusBar(view);
    }

    /** Same as {@link #fitStatusBar}. */
    public static void setTopPadding(View view) {
        fitStatusBar(view);
    }
}
