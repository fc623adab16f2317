package com.video.editor.effect.cut.material.bean.gif;

import java.io.Serializable;

/**
 * Display data of a GIF: its name, the icon URL and the URL of the GIF itself (image).
 */
public class GIFBeanMaterial implements Serializable {
    private String name;
    private String icon;
    private String image;

    public String getName() {
        return this.name;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getImage() {
        return this.image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
