/*
 * Serializable holder for a display name and an icon file name, set and read only through plain
 * accessors; subclasses may override both getters.
 */
package com.video.editor.effect.cut.material.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private String iconFileName;
    private String name;

    public BaseBean() {
    }

    public String getIconFileName() {
        return this.iconFileName;
    }

    public String getName() {
        return this.name;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
