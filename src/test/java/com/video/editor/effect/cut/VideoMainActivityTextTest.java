package com.video.editor.effect.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.adapter.MainFuncAdapter;
import com.video.editor.effect.cut.lib.text.MvEditTextView3;
import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.ImageMedia;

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

/** J27 in the editor: the TEXT tool writes a text onto the preview and into the text lane. */
@RunWith(RobolectricTestRunner.class)
public class VideoMainActivityTextTest {

    @Test
    public void textToolPutsTheTextOnPreviewAndLane() {
        List<BaseMedia> list = new ArrayList<>();
        BaseMedia media = new ImageMedia();
        media.uri = Uri.parse("content://media/external/images/media/1");
        media.width = 1080;
        media.height = 1920;
        media.duration = NextButtonTask.IMAGE_DURATION;
        media.mediaType = 1;
        list.add(media);
        MediaPickerActivity.sharedMediaList = list;
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), NextButtonTask.EDITOR_CLASS);
        VideoMainActivity activity = Robolectric.buildActivity(VideoMainActivity.class, intent).setup().get();

        RecyclerView tools = activity.findViewById(R.id.home_main_func);
        int text = MainFuncAdapter.MAINFUNC.TEXT.ordinal();
        tools.scrollToPosition(text);
        shadowOf(Looper.getMainLooper()).idle();
        tools.findViewHolderForAdapterPosition(text).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.instaTextView.editTextView == null) {
            // without fonts the first tap only loads them
            tools.findViewHolderForAdapterPosition(text).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        MvEditTextView3 editView = activity.instaTextView.editTextView;
        assertEquals(View.VISIBLE, editView.getVisibility());

        editView.operationView.setText("Hello");
        editView.findViewById(R.id.image_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.stickerControl.canvasView.getStickersCount());
        assertEquals(1, activity.textPanel.getCount());
        EffectData data = activity.textPanel.items.get(0).effectData;
        assertTrue(data.sticker instanceof TextBitmapSprite);
        assertSame(data, activity.stickerTrack.find(data.id));
    }
}
