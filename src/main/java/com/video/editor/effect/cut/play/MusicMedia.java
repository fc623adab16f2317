/*
 * Describes an audio track played against the edit: a source path, a window inside the source
 * bounded by startTime and endTime, a delay, and volume, looping and speed settings. getEndTime
 * resolves the -1 end sentinel to the full source length, and getLength measures the window from
 * it. copy duplicates every field, and writeToParcel and the private Parcel constructor must keep
 * the same field order.
 */
package com.video.editor.effect.cut.play;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicMedia implements Parcelable {
    public String path;
    //音频的总时长
    public long sourceDuration;
    //开始时间（从原音播放位置的时间点）
    public long startTime;
    //延时播放
    public long delay = 0;
    //结束播放(在原音中的时间点)
    public long endTime = -1;
    public String title;
    public int kind;
    public String name;
    /**
     * Defaults to full volume; no range is enforced here, unlike VideoMedia.setVolume.
     */
    public float volume = 1.0f;

    public boolean looping;
    public float speed;

    public MusicMedia() {
    }

    public MusicMedia copy() {
        MusicMedia musicMedia = new MusicMedia();
        musicMedia.path = path;
        musicMedia.sourceDuration = sourceDuration;
        musicMedia.startTime = startTime;
        musicMedia.delay = delay;
        musicMedia.endTime = endTime;
        musicMedia.title = title;
        musicMedia.kind = kind;
        musicMedia.name = name;
        musicMedia.volume = volume;

        musicMedia.looping = looping;
        musicMedia.speed = speed;

        return musicMedia;
    }

    //音频的实际时长
    public long getLength() {
        // Measures from startTime to the resolved end: sourceDuration 60000, startTime 5000 and
        // endTime -1 give 55000. delay does not enter the result.
        return getEndTime() - startTime;
    }

    /**
     * An endTime of -1 means play to the end of the source, so sourceDuration is returned instead.
     */
    public long getEndTime() {
        if (endTime == -1)
            return sourceDuration;
        return endTime;
    }

    /**
     * Reachable only through CREATOR. It reads in the exact order that writeToParcel writes, with
     * looping stored as an int.
     */
    private MusicMedia(Parcel in) {
        this.path = in.readString();
        this.sourceDuration = in.readLong();
        this.startTime = in.readLong();
        this.delay = in.readLong();
        this.endTime = in.readLong();
        this.title = in.readString();
        this.kind = in.readInt();
        this.name = in.readString();
        this.volume = in.readFloat();
        this.looping = in.readInt() == 1;
        this.speed = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeLong(this.sourceDuration);
        dest.writeLong(this.startTime);
        dest.writeLong(this.delay);
        dest.writeLong(this.endTime);
        dest.writeString(this.title);
        dest.writeInt(this.kind);
        dest.writeString(this.name);
        dest.writeFloat(this.volume);

        dest.writeInt(this.looping ? 1:0);
        dest.writeFloat(this.speed);
    }

    public static final Creator<MusicMedia> CREATOR = new Creator<MusicMedia>() {
        @Override
        public MusicMedia createFromParcel(Parcel source) {
            return new MusicMedia(source);
        }

        @Override
        public MusicMedia[] newArray(int size) {
            return new MusicMedia[size];
        }
    };
}
