package app.media;

import java.util.Comparator;

/**
 * Orders items by the name their uri ends with.
 */
public class ItemNameComparator implements Comparator<MediaItem2> {
    public final MediaDirectory directory;

    public ItemNameComparator(MediaDirectory directory) {
        this.directory = directory;
    }

    @Override
    public int compare(MediaItem2 a, MediaItem2 b) {
        return String.valueOf(a.uri).compareTo(String.valueOf(b.uri));
    }
}
