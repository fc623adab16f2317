/*
 * Video item that adds to BaseMedia a trim window from inPoint to outPoint, a track volume and two
 * index fields. getDuration reports the trimmed length instead of the source length, and setVolume
 * keeps volume within 0 to 1. Its parcel layout is the base layout followed by the five added
 * fields, which writeToParcel and the Parcel constructor keep in the same order.
 */
package com.video.editor.effect.cut.play;

import android.os.Parcel;

public class VideoMedia extends BaseMedia {
    //可裁剪的视频内容
    public long inPoint = 0;
    /**
     * -1 means the end of the source; getDuration replaces it with duration on its first call.
     */
    public long outPoint = -1;
    //音频大小
    public float volume = 1.0f;

    public int startIndex;
    public int endIndex;

    public VideoMedia() {
    }

    /**
     * Copies the added fields and then the base fields, cloning both point arrays, so the copy
     * stays a VideoMedia with independent geometry.
     */
    @Override
    public BaseMedia copy() {
        BaseMedia baseMedia = new VideoMedia();
        ((VideoMedia)baseMedia).inPoint = inPoint;
        ((VideoMedia)baseMedia).outPoint = outPoint;
        ((VideoMedia)baseMedia).volume = volume;
        ((VideoMedia)baseMedia).startIndex = startIndex;
        ((VideoMedia)baseMedia).endIndex = endIndex;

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

    /**
     * Resolves the -1 sentinel by storing duration into outPoint, so a later change to duration no
     * longer moves the end. For duration 10000, inPoint 2000 and outPoint -1, it sets outPoint to
     * 10000 and returns 8000.
     */
    @Override
    public long getDuration() {
        if (outPoint == -1)
            outPoint = duration;
        return outPoint - inPoint;
    }

    public void setVolume(float volume) {
        // Anything outside 0 to 1 becomes full volume instead of being clamped: 1.5 and -0.2 both
        // store 1.0.
        if (volume < 0 || volume > 1.0f) {
            volume = 1.0f;
        }
        this.volume = volume;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The base fields must come first so that super(in) consumes them before the reads of
        // these added fields.
        dest.writeLong(this.inPoint);
        dest.writeLong(this.outPoint);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.endIndex);
        dest.writeFloat(this.volume);
    }

    public VideoMedia(Parcel in) {
        super(in);
        this.inPoint = in.readLong();
        this.outPoint = in.readLong();
        this.startIndex = in.readInt();
        this.endIndex = in.readInt();
        this.volume = in.readFloat();
    }

    public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel source) {
            return new VideoMedia(source);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };
}
