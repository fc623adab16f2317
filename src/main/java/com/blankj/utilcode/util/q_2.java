package com.blankj.utilcode.util;

import android.app.Application;

/** The application. */
public final class q_2 {

    /** The running application. */
    public static Application a() {
        return Utils.getApp();
    }
}
