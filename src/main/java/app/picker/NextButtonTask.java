/*
 * Runs as a ThreadUtils.SimpleTask: doInBackground runs on a worker thread, and onSuccess or
 * onFail runs afterwards on the main thread. The worker copies the selection strip's items and
 * turns each video into a VideoMedia with type 0 and each image into an ImageMedia with type 1. It
 * reads from the file only the size or length the item lacks. Either outcome dismisses the
 * progress dialog, but only a non-empty result is handed on to the editor.
 */
package app.picker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.blankj.utilcode.util.ThreadUtils;
import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.ImageMedia;
import com.video.editor.effect.cut.play.VideoMedia;

import app.media.MediaItem2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Next on the picker: turns the selection strip into editor media off the main thread, then puts
 * them in MediaPickerActivity.sharedMediaList and opens the editor.
 */
public class NextButtonTask extends ThreadUtils.SimpleTask<List<BaseMedia>> {
    /** How long an image stays on screen, in ms. */
    public static final long IMAGE_DURATION = 3000;

    public final MediaPickerActivity activity;
    public final Dialog dialog;

    public NextButtonTask(MediaPickerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public List<BaseMedia> doInBackground() {
        List<MediaItem2> items;
        // The copy is taken under the adapter's lock, so the strip can change while files are read
        // without the loop seeing a changing list.
        synchronized (activity.selectAdapter.lock) {
            items = new ArrayList<>(activity.selectAdapter.items);
        }
        List<BaseMedia> list = new ArrayList<>();
        for (MediaItem2 item : items) {
            // Items without a uri are dropped; if every item is dropped, the result is empty and
            // onSuccess stays on the picker.
            if (item == null || item.uri == null) {
                continue;
            }
            BaseMedia media;
            if (item.isVideo) {
                media = new VideoMedia();
                media.mediaType = 0;
                media.duration = item.duration;
                media.width = item.width;
                media.height = item.height;
                // Metadata is read only when a stored value is not positive. For example, width
                // 1920, height 1080 and duration 0 makes readVideo overwrite all three.
                if (media.width <= 0 || media.height <= 0 || media.duration <= 0) {
                    readVideo(item.uri, media);
                }
            } else {
                media = new ImageMedia();
                media.mediaType = 1;
                media.duration = IMAGE_DURATION;
                media.width = item.width;
                media.height = item.height;
                if (media.width <= 0 || media.height <= 0) {
                    readImageSize(item.uri, media);
                }
            }
            media.uri = item.uri;
            media.path = "file".equals(item.uri.getScheme()) ? item.uri.getPath() : item.uri.toString();
            media.addedTime = item.dateMillis;
            list.add(media);
        }
        return list;
    }

    /** Reads the size of an image from its header. */
    public void readImageSize(Uri uri, BaseMedia media) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded and no pixels are allocated. If opening or decoding throws,
        // the item's own width and height stay.
        options.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
            media.width = options.outWidth;
            media.height = options.outHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads the size, rotation and length of a video. */
    public void readVideo(Uri uri, BaseMedia media) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, uri);
            // A missing key gives null, and parsing it throws. Values parsed before the failure
            // keep their new values, and later ones keep the item's.
            media.width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            media.height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            media.duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onSuccess(List<BaseMedia> result) {
        // The dialog is closed before the checks, so it goes away even when nothing is opened.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Nothing usable was selected: stay on the picker.
        if (result == null || result.isEmpty() || activity.isFinishing()) {
            return;
        }
        // The static list is set before startActivity, so the editor can read it as it starts.
        MediaPickerActivity.sharedMediaList = result;
        activity.startActivity(new Intent(activity, VideoMainActivity.class));
    }

    @Override
    public void onFail(Throwable t) {
        super.onFail(t);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
