/*
 * Carries the settings for one video export across a Parcel, for example inside an Intent extra.
 * writeToParcel first writes a format version and then each field in a fixed order, and the Parcel
 * constructor reads them back in that same order. Any field that is added or reordered must change
 * in both places. The mixed media list is written as a count followed by a type tag for each
 * entry, so the reader knows which Parcelable to rebuild. All other lists use the platform's
 * typed-list encoding.
 */
package com.video.editor.effect.cut.save;

import android.os.Parcel;
import android.os.Parcelable;

import com.video.editor.effect.cut.element.MvSpecialEffectRes;
import com.video.editor.effect.cut.element.MvVideoImage;
import com.video.editor.effect.cut.element.VideoGif;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.ImageMedia;
import com.video.editor.effect.cut.play.MusicMedia;
import com.video.editor.effect.cut.play.VideoMedia;
import com.video.editor.effect.cut.view.ColorCoverView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SaverParam implements Parcelable {
    public String outputPath;
    public boolean muted;
    public List<BaseMedia> mediaList;
    public int width;
    public int height;
    public int frameRate;
    public long duration;
    public List<MusicMedia> musicList;
    /**
     * These four lists default to null and also come back as null after a round trip.
     * writeTypedList records a null list as absent, and createTypedArrayList returns null for it.
     */
    public ArrayList<MvVideoImage> imageList = null;
    public ArrayList<VideoGif> gifList = null;
    public ArrayList<MvSpecialEffectRes> specialEffects = null;
    public ArrayList<ColorCoverView.Cover> covers = null;
    public static final Creator<SaverParam> CREATOR = new Creator<SaverParam>() {
        @Override
        public SaverParam createFromParcel(Parcel source) {
            return new SaverParam(source);
        }

        @Override
        public SaverParam[] newArray(int size) {
            return new SaverParam[size];
        }
    };

    public SaverParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel format version
        dest.writeInt(1);
        dest.writeString(this.outputPath);
        dest.writeInt(this.muted ? 1 : 0);
        // The count is the full list size, including entries of an unknown type. Those entries
        // still get a tag, so the reader consumes exactly mediaCount tags.
        int mediaCount;
        if(this.mediaList == null) {
            mediaCount = 0;
        } else {
            mediaCount = this.mediaList.size();
        }

        dest.writeInt(mediaCount);
        if(this.mediaList != null) {
            Iterator<BaseMedia> iterator = this.mediaList.iterator();

            // Each entry is tagged: 0 = video, 1 = image, 2 = unsupported (no payload)
            while(iterator.hasNext()) {
                BaseMedia media = iterator.next();
                if(media instanceof VideoMedia) {
                    dest.writeInt(0);
                    dest.writeParcelable((VideoMedia)media, flags);
                } else if(media instanceof ImageMedia) {
                    dest.writeInt(1);
                    dest.writeParcelable((ImageMedia)media, flags);
                } else {
                    dest.writeInt(2);
                }
            }
        }

        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.frameRate);
        dest.writeLong(this.duration);
        // Parcel stores no field names, so these writes must match the reads in the constructor
        // one for one. A swap would shift every later value.
        dest.writeTypedList(this.musicList);
        dest.writeTypedList(this.imageList);
        dest.writeTypedList(this.gifList);
        dest.writeTypedList(this.specialEffects);
        dest.writeTypedList(this.covers);
    }

    public SaverParam(Parcel source) {
        // A version below 1 reads nothing more. Every field then keeps its default: null lists,
        // zero sizes and muted false.
        if(source.readInt() >= 1) {
            this.outputPath = source.readString();
            // Any nonzero int reads as muted, which matches the 1 or 0 written by writeToParcel.
            boolean mutedValue = true;
            if(source.readInt() == 0) {
                mutedValue = false;
            }

            this.muted = mutedValue;
            int mediaCount = source.readInt();
            // A count of zero or less leaves mediaList null rather than empty, so readers of this
            // field must handle null.
            if(mediaCount > 0) {
                if(this.mediaList == null) {
                    this.mediaList = new ArrayList<>();
                }

                for(int i = 0; i < mediaCount; ++i) {
                    // Entries with any other tag carried no payload and are skipped, so the
                    // rebuilt list can be shorter than mediaCount. For example, tags 0, 2, 1
                    // produce two items.
                    int mediaType = source.readInt();
                    if(mediaType == 0) {
                        VideoMedia videoMedia = (VideoMedia)source.readParcelable(VideoMedia.class.getClassLoader());
                        this.mediaList.add(videoMedia);
                    } else if(mediaType == 1) {
                        ImageMedia imageMedia = (ImageMedia)source.readParcelable(ImageMedia.class.getClassLoader());
                        this.mediaList.add(imageMedia);
                    }
                }
            }

            this.width = source.readInt();
            this.height = source.readInt();
            this.frameRate = source.readInt();
            this.duration = source.readLong();
            this.musicList = source.createTypedArrayList(MusicMedia.CREATOR);
            this.imageList = source.createTypedArrayList(MvVideoImage.CREATOR);
            this.gifList = source.createTypedArrayList(VideoGif.CREATOR);
            this.specialEffects = source.createTypedArrayList(MvSpecialEffectRes.CREATOR);
            this.covers = source.createTypedArrayList(ColorCoverView.Cover.CREATOR);
        }

    }
}
