package com.blankj.utilcode.util;

/** String checks. */
public final class s_2 {

    /** Whether the string is null or holds only white space. */
    public static boolean d(String s) {
        return StringUtils.isSpace(s);
    }
}
