/*
 * Opens GalleryActivity with the picker intent that the effect list builds, and feeds the grid a
 * cursor of MediaStore ids directly. It lays the grid out so item clicks have views to act on. It
 * then checks the two paths: with a limit of one, a tap goes straight on to the cut-out screen;
 * with a larger limit, taps collect picks in a panel, and Next starts nothing while the panel is
 * empty.
 */
package com.syneno.photoeffect.filter.stickers.gallery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.syneno.photoeffect.filter.stickers.gallery.R;
import com.syneno.photoeffect.filter.stickers.gallery.model.GalleryPageModelImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryActivityTest {
    /**
     * The next screen is named by string, so the started intent is compared by class name only.
     */
    private static final String CUT_SCREEN = "com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity";

    /** The picker intent EffectListFragment.openEffectPicker builds for an effect. */
    private static Intent pickerIntent(int max) {
        Context context = RuntimeEnvironment.getApplication();
        Intent next = new Intent().setClassName(context, CUT_SCREEN);
        next.putExtra("type", "uri");
        next.putExtra("SelName", "Fire11");
        Intent intent = new Intent(context, GalleryActivity.class);
        // With a limit of 1, a single tap goes straight on to the next screen; a larger limit
        // collects picks instead.
        intent.putExtra("max_select_pic_number_key", max);
        intent.putExtra("show_people_tip_key", true);
        // The gallery copies the next intent's extras, such as SelName, onto the intent it starts.
        intent.putExtra("next_activity_intent", next);
        return intent;
    }

    /** Shows the media-store rows with these ids in the activity's grid. */
    private static GalleryActivity galleryWithPhotos(int max, long... ids) {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, pickerIntent(max)).setup().get();
        // Runs the start-up work queued on the main looper before the test replaces the grid's
        // data.
        shadowOf(Looper.getMainLooper()).idle();
        // The grid only needs the _id column; each id is turned into a MediaStore image URI.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        for (long id : ids) {
            cursor.addRow(new Object[]{id});
        }
        GalleryPager pager = activity.pager;
        ((GalleryPageModelImpl) pager.loaderHelper.model).onLoadFinished(null, cursor);
        // Measuring and laying out the grid at 1080 × 1920 creates the child views that getChildAt
        // and performItemClick need.
        pager.gridView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.gridView.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void tappedPhotoGoesOnToTheCutOutScreen() {
        GalleryActivity activity = galleryWithPhotos(1, 11, 12);
        GalleryPager pager = activity.pager;

        // Taps the second cell, whose row id is 12.
        pager.gridView.performItemClick(pager.gridView.getChildAt(1), 1, 12);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CUT_SCREEN, started.getComponent().getClassName());
        // The picked photo goes on as the external images content URI with id 12 appended.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 12),
                started.getParcelableExtra("uri"));
        assertEquals("Fire11", started.getStringExtra("SelName"));
    }

    @Test
    public void nextWithNothingPickedStaysAndRemovingTheLastPickHidesThePanel() {
        // A limit of 3 puts the gallery in multi-pick mode, with one photo, id 21.
        GalleryActivity activity = galleryWithPhotos(3, 21);
        activity.findViewById(R.id.gallery_next).performClick();
        // With nothing picked, Next starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Uri photo = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 21);
        activity.pager.gridView.performItemClick(activity.pager.gridView.getChildAt(0), 0, 21);
        assertEquals(View.VISIBLE, activity.selectedPanel.getVisibility());
        // indexOfSelected gives 1 for the first pick and 0 once it is gone.
        assertEquals(1, activity.indexOfSelected(photo));

        // the delete button of the picked photo in the strip
        activity.selectedAdapter.itemClickListener.onItemClick(null, null, 0, 0);
        assertEquals(View.GONE, activity.selectedPanel.getVisibility());
        assertEquals(0, activity.indexOfSelected(photo));
        activity.findViewById(R.id.gallery_next).performClick();
        // Once the last pick is removed, Next again starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
