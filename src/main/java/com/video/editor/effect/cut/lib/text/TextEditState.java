package com.video.editor.effect.cut.lib.text;

import android.widget.EditText;

/**
 * Cursor state of the text being typed: CursorBlinkTask flips cursorVisible on every tick and
 * redraws editText while it has the focus.
 */
public class TextEditState {
    public final EditText editText;
    /** Whether the cursor is drawn at this tick. */
    public boolean cursorVisible = true;
    /** Whether editText has the input focus. */
    public boolean focused = false;

    public TextEditState(EditText editText) {
        this.editText = editText;
    }
}
