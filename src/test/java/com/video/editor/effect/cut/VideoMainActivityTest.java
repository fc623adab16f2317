/*
 * Drives the video editor activity under Robolectric by putting picked media into
 * MediaPickerActivity.sharedMediaList, opening the activity, then tapping its tool bar and panels
 * as a user would. Taps go through tapItem, which lays out a RecyclerView by hand, clicks a row
 * and idles the main looper so posted work runs. Each test then reads the activity's public
 * fields, such as playback, glParent, mediaList, renderer and the tool views, to check the result.
 * Each editor opened through open() is kept in a static list and destroyed after the test.
 */
package com.video.editor.effect.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.video.VideoListener;
import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.ImageMedia;
import com.video.editor.effect.cut.play.VideoMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.picker.NextButtonTask;
import editor.playback.PlaybackController;

@RunWith(RobolectricTestRunner.class)
public class VideoMainActivityTest {

    private static BaseMedia media(boolean video, int width, int height, long duration) {
        BaseMedia media = video ? new VideoMedia() : new ImageMedia();
        media.uri = Uri.parse("content://media/external/" + (video ? "video" : "images") + "/media/" + width);
        media.width = width;
        media.height = height;
        media.duration = duration;
        // mediaType 0 marks a video and 1 an image, matching the chosen subclass.
        media.mediaType = video ? 0 : 1;
        return media;
    }

    /** Opens the editor as NextButtonTask does, with two images. */
    private static VideoMainActivity open() {
        List<BaseMedia> list = new ArrayList<>();
        list.add(media(false, 1080, 1920, NextButtonTask.IMAGE_DURATION));
        list.add(media(false, 1920, 1080, NextButtonTask.IMAGE_DURATION));
        // The list is handed over through a static field, so it must be set before the activity is
        // built; takesThePickedMedia checks that the editor sets it back to null.
        MediaPickerActivity.sharedMediaList = list;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMainActivity.class);
        // setup() runs the activity through create, start and resume, so the returned activity
        // already shows its views.
        ActivityController<VideoMainActivity> controller = Robolectric.buildActivity(VideoMainActivity.class, intent).setup();
        // Kept so destroyEditors can tear it down after the test.
        opened.add(controller);
        return controller.get();
    }

    /** Editors opened by a test; destroyed after it so the event bus forgets them. */
    private static final List<ActivityController<VideoMainActivity>> opened = new ArrayList<>();

    @After
    public void destroyEditors() {
        for (ActivityController<VideoMainActivity> controller : opened) {
            controller.destroy();
        }
        // The list is static and outlives the test instance, so it is emptied for the next test.
        opened.clear();
    }

    /** The editor takes the picked media into its timeline and consumes the shared list. */
    @Test
    public void takesThePickedMedia() {
        VideoMainActivity activity = open();
        // Both images reach the playback timeline; 6000 is the total duration expected for the two
        // picked images.
        assertEquals(2, activity.playback.mediaList.size());
        assertEquals(6000, activity.playback.duration);
        assertEquals(null, MediaPickerActivity.sharedMediaList);
    }

    /** Taps the tool bar button at index (MainFuncAdapter.MAINFUNC order) and runs what it posts. */
    private static void tapTool(VideoMainActivity activity, int index) {
        tapItem(activity.findViewById(R.id.home_main_func), index);
    }

    private static void tapItem(RecyclerView list, int index) {
        // Runs pending posts first so the adapter's rows exist before scrolling.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(index);
        // Measured and laid out by hand at 1080 by 200 so the RecyclerView binds view holders;
        // without a layout pass findViewHolderForAdapterPosition returns null and the click below
        // would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        // Runs what the click posted, such as showing a panel.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** FRAME: the preview starts at the first clip's ratio; the 1:1 preset makes it square. */
    @Test
    public void frameToolSetsThePreviewRatio() {
        VideoMainActivity activity = open();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) activity.glParent.getLayoutParams();
        // A 1080 by 1920 portrait clip gives a ratio of 0.5625, checked within 0.01.
        assertEquals(1080f / 1920f, (float) lp.width / lp.height, 0.01f);
        // Index 0 is FRAME in the tool bar order.
        tapTool(activity, 0);
        assertNotNull(activity.frameView.getParent());
        // Row 1 of the scale list is the 1:1 preset.
        tapItem(activity.frameView.findViewById(R.id.scale_list), 1);
        activity.frameView.sureButton.performClick();
        lp = (ConstraintLayout.LayoutParams) activity.glParent.getLayoutParams();
        assertEquals(lp.width, lp.height);
        // Confirming removes the frame view and clears the field.
        assertNull(activity.frameView);
    }

    /** EDIT: the clip editor opens on the first clip; ROTATE turns it a quarter. */
    @Test
    public void editToolRotatesTheClip() {
        VideoMainActivity activity = open();
        tapTool(activity, 1);
        assertNotNull(activity.singleView.getParent());
        // Row 4 of the clip operations is ROTATE.
        tapItem(activity.findViewById(R.id.single_op_list), 4);
        assertEquals(90, activity.mediaList.get(0).rotation);
    }

    /** EDIT, CROP: the 1:1 preset crops the portrait clip to a square; closing brings the preview back. */
    @Test
    public void cropKeepsASquareAndRestoresThePreview() {
        VideoMainActivity activity = open();
        tapTool(activity, 1);
        // Row 2 is CROP; the GL preview is hidden while the crop view is open.
        tapItem(activity.findViewById(R.id.single_op_list), 2);
        assertEquals(View.GONE, activity.glSurface.getVisibility());
        tapItem(activity.cropView.findViewById(R.id.cropListView), 1);
        activity.cropView.sureButton.performClick();
        BaseMedia media = activity.mediaList.get(0);
        RectF area = media.boundsOf(media.cropPoints);
        // The bounds are treated as fractions of the clip, so for this 1080 by 1920 clip a square
        // means, for example, a width fraction of 1.0 giving 1080 and a height fraction of 0.5625
        // giving 1080, equal within 1 pixel.
        assertEquals(area.width() * media.width, area.height() * media.height, 1f);
        assertEquals(View.VISIBLE, activity.glSurface.getVisibility());
        assertNull(activity.cropView);
    }

    /** BACKGROUND: a swatch colour reaches the renderer's background, which export reads. */
    @Test
    public void backgroundToolColoursTheRenderer() {
        VideoMainActivity activity = open();
        tapTool(activity, 2);
        tapItem(activity.bgView.findViewById(R.id.bg_list), 3);
        // what the GL thread does at the next frame
        Runnable op;
        // Drains the renderer's queued operations on the test thread so the colour is applied
        // without a GL thread.
        while ((op = activity.renderer.pendingOps.poll()) != null) {
            op.run();
        }
        // The renderer's blur group must hold the colour of swatch 3.
        assertEquals(activity.bgView.adapter.colors[3], activity.renderer.blurGroup.color);
    }

    /** A video clip's surface, made on the GL thread, reaches the player on the player's thread. */
    @Test
    public void videoSurfaceReachesThePlayerOnItsThread() throws Exception {
        VideoMainActivity activity = open();
        PlaybackController playback = activity.playback;
        // A one-slot array lets the anonymous listener record which looper it ran on.
        final Looper[] calledOn = new Looper[1];
        playback.player.addVideoListener(new VideoListener() {
            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                calledOn[0] = Looper.myLooper();
            }
        });
        // Swaps the first clip for a 1920 by 1080, 3000 ms video so that loading it involves a
        // surface.
        playback.mediaList.set(0, media(true, 1920, 1080, 3000));
        playback.loadMedia(0);
        // The last task loadMedia queued is run on a separate thread, as the GL thread would run
        // it, and joined so it has finished before the check.
        Thread gl = new Thread(playback.pendingTasks.getLast());
        gl.start();
        gl.join();
        // Idles the main looper so callbacks posted there run before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // The surface size callback must have run on the player's application looper, not on the
        // thread that ran the task.
        assertEquals(playback.player.getApplicationLooper(), calledOn[0]);
    }

    /** Back asks through the leave dialog; confirming it finishes the editor. */
    @Test
    public void backAsksBeforeLeaving() {
        VideoMainActivity activity = open();
        // true means the editor consumed Back instead of closing at once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the leave dialog is what finishes the activity.
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertTrue(activity.isFinishing());
        // Runs work posted while finishing before the test ends.
        shadowOf(activity.getMainLooper()).idle();
    }
}
