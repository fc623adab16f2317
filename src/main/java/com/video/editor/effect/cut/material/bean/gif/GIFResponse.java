/*
 * Holds a response envelope: a status code, a message, a server time value and a list of
 * GIFGroupBean groups, each behind a getter and setter pair with no checks.
 */
package com.video.editor.effect.cut.material.bean.gif;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The androidx Keep annotation keeps code shrinking from removing or renaming this class and its
 * members.
 */
@Keep
public class GIFResponse {
    private List<GIFGroupBean> data;
    private String msg;
    private int server_time;
    private int status;

    public GIFResponse() {
    }

    public List<GIFGroupBean> getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getServer_time() {
        return this.server_time;
    }

    public int getStatus() {
        return this.status;
    }

    public void setData(List<GIFGroupBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
