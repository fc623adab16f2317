/*
 * Resizes a root view inside a FrameLayout as the soft keyboard opens and closes. It records the
 * window's visible height, and on each global layout pass compares it with the current value. When
 * the height changes, it sets the root's layout height to the visible part if the covered part
 * exceeds a quarter of the screen, or otherwise to the full screen height.
 */
package app.text;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizer {
    public boolean ignoreStatusBar; // 忽略状态栏高度
    public int visibleHeight; // 可见高度
    public FrameLayout.LayoutParams layoutParams;
    public View rootView;

    public KeyboardResizer(View rootView, boolean ignoreStatusBar) {
        this.rootView = rootView;
        this.ignoreStatusBar = ignoreStatusBar;
        // This baseline is taken before any change, so the first layout pass with an unchanged
        // height does nothing.
        visibleHeight = computeVisibleHeight();
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int currHeight = computeVisibleHeight();
                if (currHeight != visibleHeight) {
                    int screenHeight = KeyboardResizer.this.rootView.getRootView().getHeight();
                    int keyboardHeight = screenHeight - currHeight;

                    // With a 2000-pixel screen and 1200 visible, the covered 800 exceeds 500, so
                    // the height becomes 1200. With 1900 visible, the covered 100 is treated as no
                    // keyboard, so the height becomes 2000.
                    if (keyboardHeight > screenHeight / 4) {
                        layoutParams.height = screenHeight - keyboardHeight;
                    } else {
                        layoutParams.height = screenHeight;
                    }
                    KeyboardResizer.this.rootView.requestLayout();
                    visibleHeight = currHeight;
                }
            }
        });
        // The listener only reads layoutParams on a later layout pass, so assigning it after
        // registration still works. The root must have FrameLayout params, or this cast throws.
        layoutParams = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
    }

    public final int computeVisibleHeight() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // When ignoreStatusBar is set, the visible height runs from the top of the screen;
        // otherwise the status bar strip above r.top is subtracted.
        return r.bottom - (ignoreStatusBar ? 0 : r.top);
    }
}
