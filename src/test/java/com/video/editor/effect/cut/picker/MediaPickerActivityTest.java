/*
 * Robolectric tests drive MediaPickerActivity through addSelectedItem and its buttons, then check
 * the counter text, whether Next is enabled, and what NextButtonTask hands to the editor. Every
 * test builds a fresh activity with open() and fake media from item(). The same item may be picked
 * more than once, and each pick counts. The picked media reach the editor through the static
 * MediaPickerActivity.sharedMediaList, so the test that fills it clears it again, and the
 * empty-selection test expects it to be null.
 */
package com.video.editor.effect.cut.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.ImageMedia;
import com.video.editor.effect.cut.play.VideoMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.media.MediaItem2;
import app.picker.NextButtonTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPickerActivityTest {

    /**
     * Builds a portrait 1080x1920 item whose content uri differs by kind and id. Videos get 5000
     * ms and images 0, so a test can tell which duration the editor list takes from the item and
     * which it sets itself.
     */
    private static MediaItem2 item(int id, boolean video) {
        MediaItem2 item = new MediaItem2();
        item.uri = Uri.parse("content://media/external/" + (video ? "video" : "images") + "/media/" + id);
        item.isVideo = video;
        item.width = 1080;
        item.height = 1920;
        item.duration = video ? 5000 : 0;
        return item;
    }

    private static MediaPickerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerActivity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist before a test touches them.
        return Robolectric.buildActivity(MediaPickerActivity.class, intent).setup().get();
    }

    /** Picks (one image twice, one video), then Next hands the media in order to the editor. */
    @Test
    public void nextHandsTheSelectionToTheEditor() throws Exception {
        MediaPickerActivity activity = open();
        MediaItem2 image = item(1, false);
        MediaItem2 video = item(2, true);
        activity.addSelectedItem(image);
        activity.addSelectedItem(video);
        // The same image picked a second time counts again: selectCount goes to 2, and the
        // selection holds three picks, two of them this object.
        activity.addSelectedItem(image);
        assertEquals(2, image.selectCount);
        assertEquals("Select 1 video / 2 image", activity.selectText.getText().toString());
        assertTrue(activity.nextButton.isEnabled());

        activity.findViewById(R.id.media_picker_next_btn).performClick();
        Intent started = null;
        // The result of the click arrives later. The loop sleeps 20 ms and drains the main looper
        // up to 100 times, about 2 s, until a started activity shows up. getNextStartedActivity
        // also removes the intent it returns.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("com.video.editor.effect.cut.VideoMainActivity", started.getComponent().getClassName());
        List<BaseMedia> media = MediaPickerActivity.sharedMediaList;
        // Three entries in pick order: the image, the video, then the image again, which is why
        // index 2 has the image's height of 1920.
        assertEquals(3, media.size());
        assertTrue(media.get(0) instanceof ImageMedia);
        assertTrue(media.get(1) instanceof VideoMedia);
        // Images get the fixed IMAGE_DURATION in place of the item's 0, while the video keeps its
        // 5000 ms.
        assertEquals(NextButtonTask.IMAGE_DURATION, media.get(0).getDuration());
        assertEquals(5000, media.get(1).getDuration());
        assertEquals(1920, media.get(2).height);
        // The static list outlives this test, and emptySelectionOpensNothing expects it to be
        // null.
        MediaPickerActivity.sharedMediaList = null;
    }

    /** A close tap takes one pick off the strip; a second tap on the removed cell takes off no more. */
    @Test
    public void closeTakesOnePick() {
        MediaPickerActivity activity = open();
        MediaItem2 image = item(4, false);
        activity.addSelectedItem(image);
        activity.addSelectedItem(image);
        RecyclerView strip = activity.findViewById(R.id.selectRecyclerView);
        // Without a measure and layout pass the RecyclerView has no child rows, and getChildAt(0)
        // would return null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        View close = strip.getChildAt(0).findViewById(R.id.closeImgView);
        close.performClick();
        // The second click lands on the same cell after its pick is gone. selectCount must go from
        // 2 to 1, not on to 0.
        close.performClick();
        assertEquals(1, image.selectCount);
        assertEquals("Select 0 video / 1 image", activity.selectText.getText().toString());
    }

    /** A picture taken with Camera on an empty strip is counted and enables Next. */
    @Test
    public void cameraPictureEnablesNext() {
        MediaPickerActivity activity = open();
        activity.findViewById(R.id.topCameraBtn).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Hands RESULT_OK with no data intent back for the capture request that the Camera button
        // started.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals("Select 0 video / 1 image", activity.selectText.getText().toString());
        assertTrue(activity.nextButton.isEnabled());
    }

    /** An empty strip keeps Next disabled, and a task on it opens nothing. */
    @Test
    public void emptySelectionOpensNothing() {
        MediaPickerActivity activity = open();
        activity.addSelectedItem(item(3, false));
        // Delete all empties a strip that held one pick, so Next goes back from enabled to
        // disabled.
        activity.findViewById(R.id.media_picker_delete_all).performClick();
        assertFalse(activity.nextButton.isEnabled());
        assertEquals("Select 0 video / 0 image", activity.selectText.getText().toString());

        NextButtonTask task = new NextButtonTask(activity, new Dialog(activity));
        // The task runs by hand on the test thread: doInBackground first, then onSuccess with its
        // result, both on the empty selection.
        task.onSuccess(task.doInBackground());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Holds only if the first test cleared the static list or nothing ever set it.
        assertNull(MediaPickerActivity.sharedMediaList);
    }
}
