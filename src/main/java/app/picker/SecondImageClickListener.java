package app.picker;

import com.video.editor.effect.cut.picker.MediaPickerActivity;

/**
 * Taps on the second gallery page of the picker: a tap adds the item to the selection strip, as on
 * the first page.
 */
public class SecondImageClickListener extends FirstImageClickListener {
    public SecondImageClickListener(MediaPickerActivity activity) {
        super(activity);
    }
}
