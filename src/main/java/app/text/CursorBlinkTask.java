/*
 * Flips a shared cursor-visibility flag on every timer tick, even while unfocused. When the edit
 * state is focused and holds an EditText, it posts a redraw through that view's Handler, because a
 * TimerTask runs off the UI thread.
 */
package app.text;

import android.widget.EditText;

import com.video.editor.effect.cut.lib.text.TextEditState;

import java.util.TimerTask;

public class CursorBlinkTask extends TimerTask {

    public final TextEditState editState;

    public CursorBlinkTask(TextEditState editState) {
        super();
        this.editState = editState;
    }

    @Override
    public void run() {
        editState.cursorVisible = !editState.cursorVisible;
        if (editState.focused) {
            EditText editText = editState.editText;
            if (editText != null) {
                editText.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        editState.editText.invalidate();
                    }
                });
            }
        }
    }
}
