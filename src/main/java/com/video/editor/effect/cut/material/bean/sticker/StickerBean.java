/*
 * Models one sticker pack as a BaseBean, with most display values read through an attached
 * StickerBeanMaterial. Name and icon fall back to the inherited BaseBean fields when no material
 * is set. The sticker icon, item thumbnail and zip path fall back to an empty string, and the
 * count falls back to 0. The int flags, version strings, position and ids are stored and returned
 * as given. Instances sort by sort_num ascending.
 */
package com.video.editor.effect.cut.material.bean.sticker;

import com.video.editor.effect.cut.material.bean.BaseBean;

public class StickerBean extends BaseBean implements Comparable<StickerBean> {
    private int g_id;
    private int is_h_banner;
    private int is_h_cell;
    private int is_hot;
    private int is_lock;
    private int is_m_banner;
    private int is_new;
    private int is_paid;
    private int is_rec;
    private StickerBeanMaterial material;
    private String max_version;
    private String min_version;
    private int position;
    private int sort_num;
    private String uniqid;
    private int update_time;

    public StickerBean() {
    }

    /**
     * Item count of the pack, taken from the material's data number; 0 without a material, so
     * callers can use it as a loop bound.
     */
    public int getCount() {
        StickerBeanMaterial material = this.material;
        if (material != null) {
            return material.getData_number();
        }
        return 0;
    }

    public int getG_id() {
        return this.g_id;
    }

    /**
     * The icon shown for the pack is the material's banner, not its icon; getStickerIcon returns
     * the icon field instead.
     */
    @Override
    public String getIconFileName() {
        StickerBeanMaterial material = this.material;
        return material != null ? material.getBanner() : super.getIconFileName();
    }

    public int getIs_h_banner() {
        return this.is_h_banner;
    }

    public int getIs_h_cell() {
        return this.is_h_cell;
    }

    public int getIs_hot() {
        return this.is_hot;
    }

    public int getIs_lock() {
        return this.is_lock;
    }

    public int getIs_m_banner() {
        return this.is_m_banner;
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

    public StickerBeanMaterial getMaterial() {
        return this.material;
    }

    public String getMax_version() {
        return this.max_version;
    }

    public String getMin_version() {
        return this.min_version;
    }

    /**
     * The material's name takes precedence over any name set through setName while material is
     * non-null.
     */
    @Override
    public String getName() {
        StickerBeanMaterial material = this.material;
        return material != null ? material.getName() : super.getName();
    }

    public int getPosition() {
        return this.position;
    }

    public int getSort_num() {
        return this.sort_num;
    }

    /**
     * Unlike getIconFileName this never falls back to BaseBean: without a material it returns an
     * empty string, never null.
     */
    public String getStickerIcon() {
        StickerBeanMaterial material = this.material;
        return material != null ? material.getIcon() : "";
    }

    /**
     * Thumbnail for the pack's items, from the material's thumbs value; empty string without a
     * material.
     */
    public String getStickerItemIcon() {
        StickerBeanMaterial material = this.material;
        return material != null ? material.getThumbs() : "";
    }

    public String getUniqid() {
        return this.uniqid;
    }

    public int getUpdate_time() {
        return this.update_time;
    }

    /**
     * Location of the pack's zip data from the material; empty string without a material, so
     * callers checking for emptiness need no null check.
     */
    public String getZIPPath() {
        StickerBeanMaterial material = this.material;
        return material != null ? material.getData_zip() : "";
    }

    public void setG_id(int g_id) {
        this.g_id = g_id;
    }

    public void setIs_h_banner(int is_h_banner) {
        this.is_h_banner = is_h_banner;
    }

    public void setIs_h_cell(int is_h_cell) {
        this.is_h_cell = is_h_cell;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public void setIs_m_banner(int is_m_banner) {
        this.is_m_banner = is_m_banner;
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

    public void setMaterial(StickerBeanMaterial material) {
        this.material = material;
    }

    public void setMax_version(String max_version) {
        this.max_version = max_version;
    }

    public void setMin_version(String min_version) {
        this.min_version = min_version;
    }

    public void setPosition(int position) {
        this.position = position;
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
     * Ascending by sort_num, e.g. 10 against 2 gives 8, so this pack sorts after the other; a null
     * argument compares as equal.
     */
    @Override
    public int compareTo(StickerBean bean) {
        return bean != null ? this.sort_num - bean.getSort_num() : 0;
    }
}
