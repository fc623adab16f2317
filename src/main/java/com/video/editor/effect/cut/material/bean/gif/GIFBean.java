/*
 * Models one GIF item as a BaseBean whose display name and icon are taken from an attached
 * GIFBeanMaterial when one is set, falling back to the inherited fields otherwise. The remaining
 * int and String fields are stored and returned unchanged by their accessors. Instances order
 * themselves by sort_num ascending, so a list of them can be sorted with the natural ordering.
 */
package com.video.editor.effect.cut.material.bean.gif;

import com.video.editor.effect.cut.material.bean.BaseBean;

public class GIFBean extends BaseBean implements Comparable<GIFBean> {
    private int g_id;
    private int is_hot;
    private int is_lock;
    private int is_new;
    private int is_paid;
    private int is_rec;
    private GIFBeanMaterial material;
    private String min_version;
    private int sort_num;
    private String uniqid;
    private int update_time;

    public GIFBean() {
    }

    public int getG_id() {
        return this.g_id;
    }

    /**
     * With a material attached, its icon wins even if setIconFileName was called; the inherited
     * value shows only while material is null.
     */
    @Override
    public String getIconFileName() {
        GIFBeanMaterial material = this.material;
        return material != null ? material.getIcon() : super.getIconFileName();
    }

    /**
     * Returns null when no material is attached, since BaseBean has no image field to fall back
     * on.
     */
    public String getImage() {
        GIFBeanMaterial material = this.material;
        if (material != null) {
            return material.getImage();
        }
        return null;
    }

    public int getIs_hot() {
        return this.is_hot;
    }

    public int getIs_lock() {
        return this.is_lock;
    }

    public int getIs_new() {
        return this.is_new;
    }

    public int getIs_paid() {
        return this.is_paid;
    }

    public int getIs_rec() {
        return this.is_rec;
    }

    public GIFBeanMaterial getMaterial() {
        return this.material;
    }

    public String getMin_version() {
        return this.min_version;
    }

    /**
     * Same precedence as getIconFileName: the material's name replaces any name stored through
     * setName.
     */
    @Override
    public String getName() {
        GIFBeanMaterial material = this.material;
        return material != null ? material.getName() : super.getName();
    }

    public int getSort_num() {
        return this.sort_num;
    }

    public String getUniqid() {
        return this.uniqid;
    }

    public int getUpdate_time() {
        return this.update_time;
    }

    public void setG_id(int g_id) {
        this.g_id = g_id;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }

    public void setIs_rec(int is_rec) {
        this.is_rec = is_rec;
    }

    public void setMaterial(GIFBeanMaterial material) {
        this.material = material;
    }

    public void setMin_version(String min_version) {
        this.min_version = min_version;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    /**
     * Ascending by sort_num, e.g. 3 against 7 gives -4, so this item sorts first; a null argument
     * compares as equal (0).
     */
    @Override
    public int compareTo(GIFBean bean) {
        return bean != null ? this.sort_num - bean.getSort_num() : 0;
    }
}
