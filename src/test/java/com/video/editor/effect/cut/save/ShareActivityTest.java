/*
 * Robolectric tests follow ShareActivity from the param the editor sends. The page starts
 * SaverService with that param and listens for the service's state broadcasts on
 * SaverService.ACTION_INTENT_RECEIVER. It shows the progress as a percentage, and on the finished
 * state it shows the saved file, has it scanned and clears its receiver. editorParam() builds the
 * param with a real WAV file on disk, start() opens the page with it, and state() forges the
 * broadcasts the service would send. The last test runs the real service on the started intent and
 * waits for the page to close when the export fails.
 */
package com.video.editor.effect.cut.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.share.ShareIntentRunnable;
import app.share.VideoSaver;

import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.MusicMedia;
import com.video.editor.effect.cut.play.VideoMedia;
import com.video.editor.effect.cut.save.guard.SaverService;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareActivityTest {
    /** The background colour, which the editor carries in param.frameRate. */
    private static final int COLOR = 0xFF336699;

    /**
     * The param as the editor's quality listener builds it: a 720P export of one clip, a coloured
     * background and a downloaded track (its name in path, its file, here a short WAV, in title).
     */
    private static SaverParam editorParam() throws IOException {
        // A "Video Editor" folder under the public Movies directory. mkdirs() creates it so that
        // the output file can be created there later.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Video Editor");
        folder.mkdirs();
        SaverParam param = new SaverParam();
        param.outputPath = folder.getAbsolutePath() + File.separator + "1700000000000.mp4";
        param.duration = 3000;
        param.muted = true;
        VideoMedia clip = new VideoMedia();
        clip.path = "/sdcard/DCIM/clip.mp4";
        clip.duration = 3000;
        param.mediaList = new ArrayList<>();
        param.mediaList.add(clip);
        param.width = 1280;
        param.height = 720;
        // frameRate carries a colour here, not a rate.
        param.frameRate = COLOR;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Calm.mp3");
        // A 44-byte WAV header followed by 1600 data bytes, which stay zero from allocate(), so
        // the track is silence.
        ByteBuffer wav = ByteBuffer.allocate(44 + 1600).order(ByteOrder.LITTLE_ENDIAN);
        // Standard PCM WAV header: the RIFF size is 36 plus the data size, then a 16-byte fmt
        // chunk with format 1, one channel, 8000 Hz, 16000 bytes per second, block align 2 and 16
        // bits, then a data chunk of 1600 bytes. At 16000 bytes per second, 1600 bytes last 100
        // ms, which matches sourceDuration below.
        wav.put("RIFF".getBytes()).putInt(36 + 1600).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(1600);
        Files.write(file.toPath(), wav.array());
        MusicMedia music = new MusicMedia();
        music.path = "Calm";
        music.title = file.getPath();
        music.sourceDuration = 100;
        // Wrapped in an ArrayList so the list stays mutable, since singletonList alone rejects any
        // change.
        param.musicList = new ArrayList<>(Collections.singletonList(music));
        return param;
    }

    private static ActivityController<ShareActivity> start(SaverParam param) {
        // A throwaway activity serves only as the Context for building the intent that carries the
        // param.
        Intent intent = new Intent(Robolectric.buildActivity(ShareActivity.class).get(), ShareActivity.class);
        intent.putExtra("param", param);
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        // After setup() creates and resumes the page, idle runs whatever the page posted to the
        // main looper before a test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Forges the broadcast that SaverService sends: a state code, and a step that the page shows
     * as a percentage.
     */
    private static Intent state(int state, int step) {
        Intent intent = new Intent(SaverService.ACTION_INTENT_RECEIVER);
        intent.putExtra("state", state);
        intent.putExtra("step", step);
        return intent;
    }

    /**
     * The page starts the saver service with the param, shows its progress and, once it reports
     * the file finished, switches to the saved view with the file's name.
     */
    @Test
    public void showsProgressThenTheSavedView() throws Exception {
        SaverParam param = editorParam();
        ShareActivity activity = start(param).get();

        // getNextStartedService returns the intent the page started and removes it from the queue.
        // Its param extra is then compared with the one that was sent.
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(SaverService.class.getName(), service.getComponent().getClassName());
        SaverParam sent = service.getParcelableExtra("param");
        assertEquals(param.outputPath, sent.outputPath);
        assertEquals(1280, sent.width);
        // The exporter takes the colour the editor carries in frameRate, and keeps its own rate.
        VideoSaver saver = new VideoSaver(activity, sent);
        assertEquals(COLOR, saver.backgroundColor);
        assertEquals(VideoSaver.FRAME_RATE, saver.frameRate);
        assertTrue(activity.saving);

        // A DOING state with step 45 turns up as "45%" in the progress text once the looper
        // delivers the broadcast.
        activity.sendBroadcast(state(SaverService.INTENT_RECEIVER_STATE_DOING, 45));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("45%", ((TextView) activity.findViewById(R.id.save_progree)).getText().toString());

        // No export runs in this test, so the output file is created on disk before the finished
        // state arrives.
        new File(param.outputPath).createNewFile();
        // FINISHED with step 99: the page swaps the saving view for the saved one, shows a path
        // ending in the file name, and passes the path to the media scanner, which
        // ShadowMediaScannerConnection records.
        activity.sendBroadcast(state(SaverService.INTENT_RECEIVER_STATE_FINISHED, 99));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saved_info).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.saveing_info).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.save_path)).getText().toString().endsWith("/1700000000000.mp4"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(param.outputPath));
        // Once the file is done, the receiver field is null and saving is false.
        assertNull(activity.convertReceiver);
        assertTrue(!activity.saving);
    }

    /** A param without an output path starts no save. */
    @Test
    public void emptyOutputPathStartsNoSave() throws Exception {
        SaverParam param = editorParam();
        // The case checked is an empty string, not null.
        param.outputPath = "";
        ShareActivity activity = start(param).get();
        // The page starts no service and registers no receiver.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        assertNull(activity.convertReceiver);
    }

    /** Share more sends the scanned file's uri to any app that takes an mp4. */
    @Test
    public void shareMoreSendsTheFileUri() throws Exception {
        ShareActivity activity = start(editorParam()).get();
        // ShareMoreTask is an inner class of the activity, so it is built through activity.new.
        // ScanListener is inner to the task, so a listener built through task.new carries both
        // enclosing instances.
        ShareActivity.ShareMoreTask task = activity.new ShareMoreTask(null);
        ShareActivity.ShareMoreTask.ScanListener listener = task.new ScanListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        };
        Uri uri = Uri.parse("content://media/external/video/media/7");

        // run() is called on the test thread, so the send intent is recorded at once and can be
        // read on the next line.
        new ShareIntentRunnable(listener, uri).run();

        // The send intent is recorded on the activity that encloses the listener's task.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * The service runs the exporter on its worker thread: it mixes the track's file into the sound
     * track; then a clip without a video track stops the export with state 3, and the page closes.
     */
    @Test
    public void failedExportClosesThePage() throws Exception {
        ShareActivity activity = start(editorParam()).get();
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();

        // Collects every state the service broadcasts, in order, so the test can require exactly
        // one.
        final List<Integer> states = new ArrayList<>();
        activity.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 marks a broadcast that has no state extra.
                states.add(intent.getIntExtra("state", -1));
            }
        }, new IntentFilter(SaverService.ACTION_INTENT_RECEIVER));
        // Replays the intent the page started to a real SaverService: create(), then
        // startCommand() with flags 0 and start id 1.
        ServiceController<SaverService> controller = Robolectric.buildService(SaverService.class, service).create().startCommand(0, 1);
        // Up to 100 rounds of 50 ms, about 5 s. The export runs on the service's worker thread,
        // and the page can finish only after the failure broadcast is delivered on the main
        // looper.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one broadcast arrived, the video-destroy stop state, so no DOING or FINISHED
        // state came before it.
        assertEquals(Collections.singletonList(SaverService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY), states);
        // save_audio.wav in the cache shows that the audio mix ran before the failure.
        assertTrue(new File(activity.getCacheDir(), "save_audio.wav").exists());
        // isStopService is read from the service instance that the controller holds.
        assertTrue(controller.get().isStopService);
        assertTrue(!activity.saving);
        assertTrue(activity.isFinishing());
    }
}
