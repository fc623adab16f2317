package com.video.editor.effect.cut.dailygift;

/**
 * The envelope of a server answer: status, message, server time in seconds and the data.
 */
public class RemoteResponse<T> {
    private int status;
    private String msg;
    private long server_time;
    private T data;

    public long getServer_time() {
        return server_time;
    }

    public T getData() {
        return data;
    }
}
