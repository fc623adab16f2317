package com.video.editor.effect.cut.effectnew.resmanager;

import android.content.Context;
import android.graphics.Bitmap;

import imageutil.BitmapLoader;

public class EffectRes {

    /**
     * type starts as None until setType is called.
     */
    public enum Type {
        None, Video, Img, ImgAssets;
    }

    /**
     * Starts as an empty string, while the other string fields start as null.
     */
    public String groupname = "";
    public int groupsort;
    public String name;
    public String sort;
    public String img_w_h;

    public Type type = Type.None;

    public String bgPath;
    public String fgPath;

    /**
     * Defaults to false for bundled effects; a subclass may declare its own field with the same
     * name.
     */
    public boolean isOnlineRes = false;
    public String disIconPath;

    public boolean isHot;

    public boolean isRec;

    public boolean isNew;

    public boolean isOnlineRes() {
        return isOnlineRes;
    }

    public void setOnlineRes(boolean onlineRes) {
        isOnlineRes = onlineRes;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getGroupsort() {
        return groupsort;
    }

    public void setGroupsort(int groupsort) {
        this.groupsort = groupsort;
    }

    public String getImg_w_h() {
        return img_w_h;
    }

    public void setImg_w_h(String img_w_h) {
        this.img_w_h = img_w_h;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setRec(boolean rec) {
        isRec = rec;
    }

    public boolean isRec() {
        return isRec;
    }

    public Type getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }



    public String getName(){
        return name;
    }

    /**
     * The context argument is ignored; the result is an asset-relative path such as
     * effect_de/<name>/data.
     */
    public String getResPath(Context context) {
        return "effect_de/"+name+"/data";
    }

    public String iconPath;

    public void setIconPath(String iconPath){
        this.iconPath = iconPath;
    }

    /**
     * Plain string concatenation, so a null field yields a path ending in "null" rather than an
     * exception.
     */
    public String getDisIconPath(){
        return "file:///android_asset/"+disIconPath;
    }

    public String getIconPath(){
        return "file:///android_asset/"+iconPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public void setFgPath(String fgPath) {
        this.fgPath = fgPath;
    }

    public String getBgPath(){
        return bgPath;
    }

    public String getFgPath(){
        return fgPath;
    }

    /**
     * bgPath and fgPath are read as paths relative to the assets root, through the context's
     * Resources.
     */
    public Bitmap getBgBitmap(Context context){
        return BitmapLoader.loadAssetBitmap(context.getResources(), getBgPath());
    }
    public Bitmap getFgBitmap(Context context){
        return BitmapLoader.loadAssetBitmap(context.getResources(), getFgPath());
    }


    public void setDisIconPath(String disIconPath) {
        this.disIconPath = disIconPath;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
