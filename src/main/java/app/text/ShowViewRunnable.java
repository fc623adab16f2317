/*
 * Runnable that makes the given view visible, for example when posted to run later. The edit view
 * passed to the constructor is not kept.
 */
package app.text;

import android.view.View;

import com.video.editor.effect.cut.lib.text.MvEditTextView3;

public class ShowViewRunnable implements Runnable {

    public final View target;

    public ShowViewRunnable(MvEditTextView3 editView, View target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.setVisibility(View.VISIBLE);
    }

}
