package app.picker;

import app.media.MediaItem2;

import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.picker.utils.MediaPickerImageAdapter;

/**
 * Taps on the second gallery page of the picker: a tap adds the item to the selection strip.
 */
public class SecondImageClickListener implements MediaPickerImageAdapter.ImageItemListener {
    public final MediaPickerActivity activity;

    public SecondImageClickListener(MediaPickerActivity activity) {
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
