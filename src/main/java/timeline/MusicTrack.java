package timeline;

import com.video.editor.effect.cut.play.MusicMedia;

/**
 * A music clip on the music lane.
 */
public class MusicTrack extends TimelineItem {
    public final MusicMedia media;

    public MusicTrack(MusicMedia media, long startTime, long endTime, float left, float top) {
        super(startTime, endTime, left, top);
        this.media = media;
    }
}
