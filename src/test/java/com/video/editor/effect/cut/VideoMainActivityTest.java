package com.video.editor.effect.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.ImageMedia;
import com.video.editor.effect.cut.play.VideoMedia;
import com.video.editor.effect.cut.view.BgView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.picker.NextButtonTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoMainActivityTest {

    private static BaseMedia media(boolean video, int width, int height, long duration) {
        BaseMedia media = video ? new VideoMedia() : new ImageMedia();
        media.uri = Uri.parse("content://media/external/" + (video ? "video" : "images") + "/media/" + width);
        media.width = width;
        media.height = height;
        media.duration = duration;
        media.mediaType = video ? 0 : 1;
        return media;
    }

    /** Opens the editor as NextButtonTask does, with two images. */
    private static VideoMainActivity open() {
        List<BaseMedia> list = new ArrayList<>();
        list.add(media(false, 1080, 1920, NextButtonTask.IMAGE_DURATION));
        list.add(media(false, 1920, 1080, NextButtonTask.IMAGE_DURATION));
        MediaPickerActivity.sharedMediaList = list;
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), NextButtonTask.EDITOR_CLASS);
        return Robolectric.buildActivity(VideoMainActivity.class, intent).setup().get();
    }

    /** The editor takes the picked media into its timeline and consumes the shared list. */
    @Test
    public void takesThePickedMedia() {
        VideoMainActivity activity = open();
        assertEquals(2, activity.playback.mediaList.size());
        assertEquals(6000, activity.playback.duration);
        assertEquals(null, MediaPickerActivity.sharedMediaList);
    }

    /** FRAME: a 1:1 ratio makes the preview square; the first clip's ratio is the start. */
    @Test
    public void ratioSetsThePreviewSize() {
        VideoMainActivity activity = open();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) activity.glParent.getLayoutParams();
        assertEquals(1080f / 1920f, (float) lp.width / lp.height, 0.01f);
        activity.onScaleChanged(1.0f);
        lp = (ConstraintLayout.LayoutParams) activity.glParent.getLayoutParams();
        assertEquals(lp.width, lp.height);
    }

    /** BACKGROUND: a swatch colour reaches the renderer's background, which export reads. */
    @Test
    public void backgroundColourReachesTheRenderer() {
        VideoMainActivity activity = open();
        BgView bgView = new BgView(activity, 0);
        bgView.setListener(activity);
        bgView.applyBackgroundColor(0xFFFF0000);
        activity.renderer.pendingOps.poll().run();
        assertEquals(0xFFFF0000, activity.renderer.blurGroup.color);
    }

    /** Back asks through the leave dialog; confirming it finishes the editor. */
    @Test
    public void backAsksBeforeLeaving() {
        VideoMainActivity activity = open();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(activity.getMainLooper()).idle();
    }
}
