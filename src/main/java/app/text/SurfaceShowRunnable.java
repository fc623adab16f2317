/*
 * Runnable that hides the show view's surface and makes the edit text view visible. It does
 * nothing when there is no edit text view and ignores any exception.
 */
package app.text;

import android.view.View;

import com.video.editor.effect.cut.lib.text.MvInstaTextView3;

public class SurfaceShowRunnable implements Runnable {
    public final MvInstaTextView3 view;

    public SurfaceShowRunnable(MvInstaTextView3 view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.editTextView != null) {
            try {
                view.showTextView.setSurfaceVisibility(View.INVISIBLE);
                view.editTextView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }
}
