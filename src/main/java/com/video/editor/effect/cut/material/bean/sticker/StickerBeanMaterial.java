package com.video.editor.effect.cut.material.bean.sticker;

import java.io.Serializable;

/**
 * Display and download data of a sticker pack: name, icon, banner, the URL prefix of its item
 * thumbnails (thumbs + n + ".png"), how many items it has and the URL of its zip.
 */
public class StickerBeanMaterial implements Serializable {
    private String name;
    private String icon;
    private String banner;
    private String thumbs;
    private int data_number;
    private String data_zip;

    public String getName() {
        return this.name;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getBanner() {
        return this.banner;
    }

    public String getThumbs() {
        return this.thumbs;
    }

    public int getData_number() {
        return this.data_number;
    }

    public String getData_zip() {
        return this.data_zip;
    }
}
