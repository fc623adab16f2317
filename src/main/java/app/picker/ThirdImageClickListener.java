package app.picker;

import com.video.editor.effect.cut.picker.MediaPickerActivity;

/**
 * Taps on the third gallery page of the picker: a tap adds the item to the selection strip, as on
 * the first page.
 */
public class ThirdImageClickListener extends FirstImageClickListener {
    public ThirdImageClickListener(MediaPickerActivity activity) {
        super(activity);
    }
}
