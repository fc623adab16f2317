package com.blankj.utilcode.util;

import android.content.Context;

/** Size helpers that take the context whose display metrics they use. */
public final class b_2 {

    /** dp in pixels, rounded. */
    public static int b(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** px in dp, rounded. */
    public static int c(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Width of the screen in pixels. */
    public static int f(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the screen in pixels. */
    public static int e(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
