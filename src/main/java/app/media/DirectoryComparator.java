package app.media;

import java.util.Comparator;

/**
 * Orders the folder list: the all-media directory first, then by item count, largest first.
 */
public class DirectoryComparator implements Comparator<MediaDirectory> {
    public final MediaDirectoryList list;

    public DirectoryComparator(MediaDirectoryList list) {
        this.list = list;
    }

    @Override
    public int compare(MediaDirectory a, MediaDirectory b) {
        if (a == list.allDirectory || b == list.allDirectory) {
            return a == b ? 0 : (a == list.allDirectory ? -1 : 1);
        }
        return Integer.compare(b.items.size(), a.items.size());
    }
}
