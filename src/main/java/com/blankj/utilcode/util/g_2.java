package com.blankj.utilcode.util;

import java.io.File;

/** File checks. */
public final class g_2 {

    /** Whether the file exists. */
    public static boolean h(File file) {
        return FileUtils.isFileExists(file);
    }
}
