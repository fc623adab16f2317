package media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaFormat;

/**
 * Reads the format of the first video track of a file on storage or in the assets.
 */
public class MediaFormatReader {

    /** The video format of the file at path, or null when it cannot be read or has no video. */
    public static MediaFormat readSdCardFormat(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            return videoFormat(extractor);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            extractor.release();
        }
    }

    /** The video format of the asset at path, or null when it cannot be read or has no video. */
    public static MediaFormat readAssetFormat(Context context, String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(path);
            try {
                extractor.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                fd.close();
            }
            return videoFormat(extractor);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            extractor.release();
        }
    }

    /** The first track whose mime is video/..., or null. */
    public static MediaFormat videoFormat(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("video/")) {
                return format;
            }
        }
        return null;
    }
}
