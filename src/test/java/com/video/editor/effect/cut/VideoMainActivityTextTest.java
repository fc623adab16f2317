package com.video.editor.effect.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.adapter.MainFuncAdapter;
import com.video.editor.effect.cut.lib.text.MvEditTextView3;
import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.ImageMedia;
import com.video.editor.effect.cut.view.VideoTxt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.picker.NextButtonTask;
import app.text.TextBitmapSprite;
import sticker.EffectData;
import timeline.TimelineText;

/** In the editor: the TEXT tool writes a text onto the preview and into the text lane. */
@RunWith(RobolectricTestRunner.class)
public class VideoMainActivityTextTest {

    /** Opens the editor on one picked image, as NextButtonTask does. */
    public static VideoMainActivity open() {
        List<BaseMedia> list = new ArrayList<>();
        BaseMedia media = new ImageMedia();
        media.uri = Uri.parse("content://media/external/images/media/1");
        media.width = 1080;
        media.height = 1920;
        media.duration = NextButtonTask.IMAGE_DURATION;
        media.mediaType = 1;
        list.add(media);
        MediaPickerActivity.sharedMediaList = list;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMainActivity.class);
        return Robolectric.buildActivity(VideoMainActivity.class, intent).setup().get();
    }

    /** Taps TEXT in the tool bar, writes text and presses Done. */
    public static MvEditTextView3 addText(VideoMainActivity activity, String text) {
        RecyclerView tools = activity.findViewById(R.id.home_main_func);
        int position = MainFuncAdapter.MAINFUNC.TEXT.ordinal();
        tools.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.instaTextView.editTextView == null) {
            // without fonts the first tap only loads them
            tools.findViewHolderForAdapterPosition(position).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        MvEditTextView3 editView = activity.instaTextView.editTextView;
        assertEquals(View.VISIBLE, editView.getVisibility());
        editView.operationView.setText(text);
        editView.findViewById(R.id.image_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return editView;
    }

    @Test
    public void textToolPutsTheTextOnPreviewAndLane() {
        VideoMainActivity activity = open();
        MvEditTextView3 editView = addText(activity, "Hello");

        // the color tab's strip of colors is laid out, not left at 0 x 0
        assertTrue(editView.findViewById(R.id.color_gallery_view).getHeight() > 0);
        assertEquals(1, activity.stickerControl.canvasView.getStickersCount());
        assertEquals(1, activity.textPanel.getCount());
        EffectData data = activity.textPanel.items.get(0).effectData;
        assertTrue(data.sticker instanceof TextBitmapSprite);
        // the color tab's start report keeps the text's default white
        assertEquals(Color.WHITE, ((TextBitmapSprite) data.sticker).drawer.textColor);
        assertSame(data, activity.stickerTrack.find(data.id));
    }

    /** The canvas's delete icon on a selected text takes it off the lane and the track. */
    @Test
    public void deletedTextLeavesLaneAndTrack() {
        VideoMainActivity activity = open();
        addText(activity, "Hello");
        EffectData data = activity.textPanel.items.get(0).effectData;

        activity.stickerControl.onGestureBegin();
        activity.stickerControl.onRotateUpdate(data.sticker);
        activity.stickerControl.onGestureFinish();

        assertEquals(0, activity.textPanel.getCount());
        assertNull(activity.stickerTrack.find(data.id));
        assertEquals(View.GONE, activity.textPanel.getVisibility());
    }

    /** Dragging a text's end handle back before its start still leaves it one second long. */
    @Test
    public void textKeepsOneSecondWhenTrimmed() {
        VideoMainActivity activity = open();
        addText(activity, "Hello");
        VideoTxt lane = activity.textPanel;
        TimelineText item = lane.items.get(0);
        lane.selected = item;
        lane.dragRight = true;

        lane.onDragMove(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, item.top, 0));

        assertEquals(item.startTime + 1000, item.endTime);
    }
}
