package app.media;

import android.net.Uri;

/**
 * One image or video of the media store as the picker shows it.
 */
public class MediaItem2 {
    public String id;
    public String bucketId;
    public String bucketName;
    public Uri uri;
    /** File path (media-store DATA column). */
    public String path;
    /** Last modification time in ms. */
    public long dateMillis;
    public int orientation;
    public int width;
    public int height;
    public boolean isVideo;
    /** Length of a video in ms. */
    public long duration;
    /** How many times the item stands in the selection strip. */
    public int selectCount;
}
