package app.picker;

import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.picker.utils.MediaPickerSelectAdapter;

/**
 * Selection-strip listener of the picker; the strip's clicks reach the activity through it.
 */
public class SelectClickListener implements MediaPickerSelectAdapter.SelectItemListener {
    public final MediaPickerActivity activity;

    public SelectClickListener(MediaPickerActivity activity) {
        this.activity = activity;
    }
}
