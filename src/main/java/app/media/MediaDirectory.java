package app.media;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder (media-store bucket) with its images, its videos and both together.
 */
public class MediaDirectory {
    public String id;
    public String name;
    public final List<MediaItem2> items = new ArrayList<>();
    public final List<MediaItem2> images = new ArrayList<>();
    public final List<MediaItem2> videos = new ArrayList<>();
    /** Thumbnail shown in the folder list, picked on first show. */
    public Uri cover;
    /** Count label of the folder list, built on first show. */
    public String countText;

    public MediaDirectory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Adds the item to the folder and to its images or videos. */
    public void add(MediaItem2 item) {
        items.add(item);
        if (item.isVideo) {
            videos.add(item);
        } else {
            images.add(item);
        }
    }
}
