package app.resource;

import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.VideoMedia;

/**
 * Glide model of one timeline thumbnail: frame index of count evenly spaced frames of a clip,
 * scaled to width (height -1 keeps the aspect ratio).
 */
public class ThumbnailModel {
    public final BaseMedia media;
    public final int index;
    public final int count;
    public final int width;
    public final int height;
    /** Part of a full thumbnail width the view shows (the clip's last thumbnail may be cut). */
    public final float widthFraction;

    public ThumbnailModel(BaseMedia media, int index, int count, int width, int height) {
        this(media, index, count, width, height, 1.0f);
    }

    public ThumbnailModel(BaseMedia media, int index, int count, int width, int height, float widthFraction) {
        this.media = media;
        this.index = index;
        this.count = count;
        this.width = width;
        this.height = height;
        this.widthFraction = widthFraction;
    }

    /**
     * Source time of the frame in ms: the start of slot index of count over the clip's trimmed
     * span. Example: in-point 1000, duration 9000, index 1 of 3 gives 4000.
     */
    public long getTimeMs() {
        long start = media instanceof VideoMedia ? ((VideoMedia) media).inPoint : 0;
        return count > 0 ? start + media.getDuration() * index / count : start;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThumbnailModel && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return media.uri + "@" + getTimeMs() + "/" + width + "x" + height + "/" + media.rotation
                + (media.flipped ? "f" : "");
    }
}
