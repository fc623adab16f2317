/*
 * Checks that My creation lists the mp4 files saved in the public Movies "Video Editor" folder and
 * opens one in a chooser through a content uri from the app's file provider.
 */
package com.video.editor.effect.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Runs under the platform's plain Application rather than the one the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCreationActivityTest {

    /** A saved video is listed and a tap opens it through the app's file provider. */
    @Test
    public void listsSavedVideoAndOpensIt() throws Exception {
        // The folder the activity is expected to read from; mkdirs makes it in Robolectric's
        // sandboxed external storage.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Video Editor");
        folder.mkdirs();
        File video = new File(folder, "1700000000000.mp4");
        video.createNewFile();
        // A non-video file next to the video checks that only the mp4 is listed, hence a size of
        // 1.
        new File(folder, "notes.txt").createNewFile();

        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(1, activity.files.size());

        // Opening the listed file should start a chooser wrapping the view intent.
        activity.open(activity.files.get(0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        // The file is shared as a content uri under the app's file provider authority, not as a
        // plain file path.
        assertTrue(view.getData().toString().startsWith("content://com.video.editor.effect.cut.utilcode.fileprovider/"));
    }
}
