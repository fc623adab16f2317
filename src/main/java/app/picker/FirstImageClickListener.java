package app.picker;

import app.media.MediaItem2;

import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.picker.utils.MediaPickerImageAdapter;

/**
 * Taps on the first gallery page of the picker: a tap adds the item to the selection strip.
 */
public class FirstImageClickListener implements MediaPickerImageAdapter.ImageItemListener {
    public final MediaPickerActivity activity;

    public FirstImageClickListener(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onToggleSelect(MediaItem2 item) {
        return activity.addSelectedItem(item);
    }

    @Override
    public void onCut(MediaItem2 item) {
        activity.addSelectedItem(item);
    }
}
