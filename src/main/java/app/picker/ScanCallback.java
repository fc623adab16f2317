package app.picker;

import app.media.MediaLoaderHolder;

import com.video.editor.effect.cut.picker.MediaPickerActivity;

/**
 * Receiver of a media scan: MediaLoadTask hands the result to this activity.
 */
public class ScanCallback implements MediaLoaderHolder.LoadListener {
    public final MediaPickerActivity activity;

    public ScanCallback(MediaPickerActivity activity) {
        this.activity = activity;
    }
}
