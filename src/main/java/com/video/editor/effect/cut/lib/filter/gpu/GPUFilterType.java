/*
 * Filter types travel through a Parcel as their ordinal and come back by index into values().
 */
package com.video.editor.effect.cut.lib.filter.gpu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The colour filters a clip can carry; render.ViewHost builds the GL filter of each.
 */
public enum GPUFilterType implements Parcelable {
    /**
     * The order of the constants is the parcel format: inserting or reordering them makes parcels
     * written before the change read back a different filter.
     */
    NOFILTER, LOFI, XPRO2, Y1977, EARLYBIRD, Y1970, Y1975, KELVIN, HEFE, TOASTER, BRANNAN,
    NASHVILLE, CHARMES, GINGHAM, WILLOW, ASHBY, CLARENDON, INKWELL, DOGPATCH, VALENCIA, AMARO,
    WALDEN, HUDSON, MAYFAIR, RISE, SIERRA;

    public static final Creator<GPUFilterType> CREATOR = new Creator<GPUFilterType>() {
        @Override
        public GPUFilterType createFromParcel(Parcel source) {
            // An int outside 0..25 throws ArrayIndexOutOfBoundsException.
            return GPUFilterType.values()[source.readInt()];
        }

        @Override
        public GPUFilterType[] newArray(int size) {
            return new GPUFilterType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
