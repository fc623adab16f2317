package com.blankj.utilcode.util;

/** dp to pixels on the system's display metrics. */
public final class n_2 {

    /** dp in pixels, rounded. */
    public static int a(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
