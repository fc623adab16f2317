/*
 * Extends the pager's do-nothing base listener and overrides only onPageSelected, so scroll events
 * are ignored.
 */
package app.picker;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.video.editor.effect.cut.picker.MediaPickerActivity;

/**
 * Page changes of the picker's gallery: turning to another page closes the folder list.
 */
public class GalleryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MediaPickerActivity activity;

    public GalleryPageChangeListener(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Acts only while the folder list exists and is visible. INVISIBLE hides it but keeps its
        // layout space, and the arrow goes back to no rotation.
        if (activity.dirRecycler != null && activity.dirRecycler.getVisibility() == View.VISIBLE) {
            activity.dirRecycler.setVisibility(View.INVISIBLE);
            activity.downArrow.setRotation(0);
        }
    }
}
