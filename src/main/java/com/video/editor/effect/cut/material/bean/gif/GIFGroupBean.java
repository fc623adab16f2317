package com.video.editor.effect.cut.material.bean.gif;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A GIF group of the server's list: its id, name, place and GIFs (conf).
 */
@Keep
public class GIFGroupBean {
    private int id;
    private String name;
    private int sort_num;
    private List<GIFBean> conf;

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getSort_num() {
        return this.sort_num;
    }

    public List<GIFBean> getConf() {
        return this.conf;
    }
}
