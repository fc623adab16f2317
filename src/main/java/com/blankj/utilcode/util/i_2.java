package com.blankj.utilcode.util;

/** Log output. */
public final class i_2 {

    /** Logs the contents at the level type (android.util.Log constants) under tag. */
    public static void d(int type, String tag, Object... contents) {
        LogUtils.log(type, tag, contents);
    }
}
