// Stands in for OkGo's com.lzy.okgo.model.Progress (not served): the state of one download.
package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * How far one download has come: sizes in bytes, fraction from 0 to 1, and its status.
 */
public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String filePath;
    public String fileName;
    public float fraction;
    /** -1 while the server has not told the length. */
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", fraction=" + fraction + ", totalSize=" + totalSize
                + ", currentSize=" + currentSize + ", status=" + status + ", filePath=" + filePath + "}";
    }
}
