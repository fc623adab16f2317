/*
 * Extends the sticker image record with a file-type code and eight vertex floats, adding both
 * after the parent's fields in the parcel.
 */
package com.video.editor.effect.cut.element;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoGif extends MvVideoImage {
    public int fileType = 1;  //格式
    public float vertices[] = new float[8];
    /**
     * This CREATOR hides the parent's, so unparcelling as VideoGif rebuilds the subclass fields
     * too.
     */
    public static final Parcelable.Creator<VideoGif> CREATOR =
            new Parcelable.Creator<VideoGif>() {
                public VideoGif createFromParcel(Parcel source) {
                    return new VideoGif(source);
                }
                public VideoGif[] newArray(int size) {
                    return new VideoGif[size];
                }
            };
    public VideoGif() {
        super();
    }
    @Override
    public String toString() {
        return super.toString() + " fileType = " + fileType;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data must be written and read first so the added fields line up by position;
        // vertices must stay at eight entries to read back into the allocated array.
        super.writeToParcel(dest, flags);
        dest.writeInt(fileType);
        dest.writeFloatArray(vertices);
    }
    public VideoGif(Parcel in) {
        super(in);
        fileType = in.readInt();
        in.readFloatArray(vertices);
    }
}
