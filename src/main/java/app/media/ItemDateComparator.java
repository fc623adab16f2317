/*
 * Compares dateMillis with the arguments swapped, so an item at 2000 ms sorts before one at 1000
 * ms, and equal times tie.
 */
package app.media;

import java.util.Comparator;

/**
 * Orders items newest first.
 */
public class ItemDateComparator implements Comparator<MediaItem2> {
    public final MediaDirectory directory;

    public ItemDateComparator(MediaDirectory directory) {
        this.directory = directory;
    }

    @Override
    public int compare(MediaItem2 a, MediaItem2 b) {
        return Long.compare(b.dateMillis, a.dateMillis);
    }
}
