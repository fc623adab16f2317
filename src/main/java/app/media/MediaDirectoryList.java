package app.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The result of a media scan: one directory per bucket, plus the directory of all media, which is
 * the one selected first.
 */
public class MediaDirectoryList {
    /** Bucket id of the directory holding every item. */
    public static final String ALL_ID = "__all__";

    public final Context context;
    public final Map<String, MediaDirectory> directoryMap = new LinkedHashMap<>();
    /** Every directory, the all-media one first, as the folder list shows them. */
    public final List<MediaDirectory> directoryList = new ArrayList<>();
    public final MediaDirectory allDirectory;
    public MediaDirectory selected;

    public MediaDirectoryList(Context context) {
        this.context = context;
        allDirectory = new MediaDirectory(ALL_ID, "All");
        directoryList.add(allDirectory);
        selected = allDirectory;
    }

    /** Puts the item into the all-media directory and into its bucket's directory. */
    public void addItem(MediaItem2 item) {
        allDirectory.add(item);
        String key = item.bucketId != null ? item.bucketId : String.valueOf(item.bucketName);
        MediaDirectory directory = directoryMap.get(key);
        if (directory == null) {
            directory = new MediaDirectory(key, item.bucketName);
            directoryMap.put(key, directory);
            directoryList.add(directory);
        }
        directory.add(item);
    }
}
