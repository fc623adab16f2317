/*
 * Checks the screen shown after a cut-out is saved: a picture saved by BitmapSaver is passed by
 * path in the "uri" extra, then the test clicks the share, back and edit buttons and reads the
 * intents the activity starts. Sharing must send an ACTION_SEND carrying a content URI, and
 * editing must send the path to HomeActivity's video editor entry and finish the screen.
 */
package com.video.editor.effect.cut.effectnew.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.video.editor.effect.cut.HomeActivity;
import com.video.editor.effect.cut.mainvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resource.BitmapSaver;

/**
 * A plain Application is enough here, so the app's own startup does not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EffectShareActivityTest {

    @Test
    public void savedPictureIsSharedWithOtherApps() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // what CutSpiralActivity.finishSaving sends on
        Intent intent = new Intent(context, EffectShareActivity.class);
        // BitmapSaver.save returns the saved file's location as a string, which the activity reads
        // from the extra.
        intent.putExtra("uri", BitmapSaver.save(context.getPackageName(), picture));
        intent.putExtra("isFromEffect", true);
        EffectShareActivity activity = Robolectric.buildActivity(EffectShareActivity.class, intent).setup().get();

        // The share button builds a send intent for other apps.
        activity.findViewById(R.id.share_more).performClick();

        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        // The file is exposed as a content URI rather than a file URI.
        assertEquals("content", stream.getScheme());

        // Back closes the share screen.
        activity.findViewById(R.id.share_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Edit sends the saved picture to Home's video editor entry (action video_edit, type 1 = not a video). */
    @Test
    public void editSendsTheSavedPictureToTheEditor() {
        Context context = RuntimeEnvironment.getApplication();
        String path = BitmapSaver.save(context.getPackageName(), Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(context, EffectShareActivity.class);
        intent.putExtra("uri", path);
        EffectShareActivity activity = Robolectric.buildActivity(EffectShareActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_edit).performClick();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("video_edit", home.getStringExtra("action"));
        assertEquals(path, home.getStringExtra("video_data"));
        // -1 as the default makes a missing extra fail the check.
        assertEquals(1, home.getIntExtra("video_type", -1));
        assertTrue(activity.isFinishing());
    }
}
