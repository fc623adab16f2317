package app.picker;

import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.picker.utils.MediaPickerDirAdapter;

/**
 * Folder-list listener of the picker; the row click reaches the activity through it.
 */
public class DirClickListener implements MediaPickerDirAdapter.DirSelectionListener {
    public final MediaPickerActivity activity;

    public DirClickListener(MediaPickerActivity activity) {
        this.activity = activity;
    }
}
