/*
 * Runnable that hands a text drawer to the host view's edit text view and then clears the host's
 * selected flag, in that order.
 */
package app.text;

import com.video.editor.effect.cut.lib.text.MvInstaTextView3;
import com.video.editor.effect.cut.lib.text.MvTextDrawer;

public class DrawerApplyRunnable implements Runnable {

    public final MvInstaTextView3 view;

    public final MvTextDrawer drawer;

    public DrawerApplyRunnable(MvInstaTextView3 view, MvTextDrawer drawer) {
        this.view = view;
        this.drawer = drawer;
    }

    @Override
    public void run() {
        view.editTextView.applyDrawer(drawer);
        view.selected = false;
    }
}
