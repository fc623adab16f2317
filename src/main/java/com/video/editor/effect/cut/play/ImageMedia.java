/*
 * Image item that adds no fields to BaseMedia, so its parcel layout is exactly the base layout. It
 * only overrides copy and supplies its own Parcel constructor and CREATOR, so that copies and
 * unparcelled items stay ImageMedia.
 */
package com.video.editor.effect.cut.play;

import android.os.Parcel;

public class ImageMedia extends BaseMedia {

    public ImageMedia() {
    }

    /**
     * Repeats the base field copy but constructs an ImageMedia, cloning both point arrays so the
     * copy's geometry is independent.
     */
    @Override
    public BaseMedia copy() {
        BaseMedia baseMedia = new ImageMedia();
        baseMedia.path = path;
        baseMedia.uri = uri;
        baseMedia.addedTime = addedTime;
        baseMedia.mediaType = mediaType;
        baseMedia.duration = duration;
        baseMedia.width = width;
        baseMedia.height = height;
        baseMedia.flipped = flipped;
        baseMedia.rotation = rotation;

        if (cropPoints != null) {
            baseMedia.cropPoints = cropPoints.clone();
        }

        if (displayPoints != null) {
            baseMedia.displayPoints = displayPoints.clone();
        }

        baseMedia.filterType = filterType;
        return baseMedia;
    }

    public ImageMedia(Parcel in) {
        super(in);
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
