/*
 * Describes one video effect placement: the effect class to create, its time span, offset,
 * rotation, scale, layer and frame. It can build a VideoEffect from these values and be passed
 * through a Parcel. createEffect prefers the stored Class and falls back to loading className by
 * reflection, then copies the placement values into the new effect.
 */
package com.video.editor.effect.cut.element;

import android.os.Parcel;
import android.os.Parcelable;

import com.video.editor.effect.cut.utils.base.MvBaseRes;

import app.particle.VideoEffect;

public class MvSpecialEffectRes extends MvBaseRes implements Parcelable {
    public String className = null; //特效类名
    public String label;
    public Class classType = null; //特效的类类型
    public long startTime = 0;
    public long endTime = -1;
    public int offsetX = 0, offsetY = 0;
    public float rotation = 0.0f;
    public float scale = 1.0f;
    public int layer = -1;
    public int frameIndex = -1;
    public Object tag = null;
    /**
     * Returns null when the class cannot be loaded, cannot be created through a public no-argument
     * constructor, or is not a VideoEffect.
     */
    public VideoEffect createEffect() {
        try {
            Class effectClassType = null;
            if (classType != null) {
                effectClassType = classType;
            } else {
                // Class.forName throws when className is null or unknown; the catch below turns
                // that into a null result.
                effectClassType = Class.forName(className);
            }
            Object newEffect = effectClassType.newInstance();
            if (VideoEffect.class.isInstance(newEffect)) {
                VideoEffect ret = (VideoEffect) newEffect;
                //默认用这里新建的MvSpecialEffectRes来更新一下
                ret.setMode(offsetX, offsetY, scale, rotation);
                ret.setEffectRes(this);
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static final Creator<MvSpecialEffectRes> CREATOR = new Creator<MvSpecialEffectRes>() {
        public MvSpecialEffectRes createFromParcel(Parcel source) {
            return new MvSpecialEffectRes(source);
        }
        public MvSpecialEffectRes[] newArray(int size) {
            return new MvSpecialEffectRes[size];
        }
    };
    public MvSpecialEffectRes() {
        super();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this order must match the Parcel constructor
        // exactly; tag and any fields inherited from MvBaseRes are not written.
        dest.writeString(className);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
        dest.writeFloat(rotation);
        dest.writeInt(frameIndex);
        dest.writeString(label);
        dest.writeInt(layer);
        dest.writeFloat(scale);
        // Class is Serializable, so the explicit class type survives the round trip along with
        // className.
        dest.writeSerializable(classType);
    }
    public MvSpecialEffectRes(Parcel in) {
        className = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        offsetX = in.readInt();
        offsetY = in.readInt();
        rotation = in.readFloat();
        frameIndex = in.readInt();
        label = in.readString();
        layer = in.readInt();
        scale = in.readFloat();
        classType = (Class)in.readSerializable();
    }
}
