/*
 * Runs AudioClipper synchronously, with a recorder in place of the native audio calls, and checks
 * what it hands on. Unsupported files are skipped. Each supported file goes to one convert call,
 * cut to its range. The converted files then go to one compose call, carrying each clip's start,
 * repeat and volume over the export length. The finish callback runs after that.
 */
package audio.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.video.editor.effect.cut.save.audio.guard.AudioComposeItem;
import com.video.editor.effect.cut.save.audio.guard.AudioConvertParam;
import com.video.editor.effect.cut.save.audio.guard.AudioNativeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioClipperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Takes the native calls instead of the library: WAV files are supported, each call succeeds. */
    static class NativeCalls extends AudioNativeUtils {
        final List<AudioConvertParam> converts = new ArrayList<>();
        final List<AudioConvertParam> composes = new ArrayList<>();

        @Override
        public int isSupportFileFormat(String fileName) {
            // Only .wav names count as supported, so voice.mp3 is skipped and music.wav goes on.
            return fileName.endsWith(".wav") ? 1 : 0;
        }

        @Override
        public int convertAudio(AudioConvertParam param) {
            converts.add(param);
            // 0 is the success code; the clipper reports success after these calls.
            return 0;
        }

        @Override
        public int composeAudio(AudioConvertParam param) {
            composes.add(param);
            return 0;
        }
    }

    /**
     * An unsupported clip is skipped; the other is cut to its range, and its converted file goes to
     * the mix with its start time, repeat and volume, over the export's length.
     */
    @Test
    public void handsEachSupportedClipOnWithItsStartRepeatAndVolume() throws Exception {
        List<AudioComposeItem> items = new ArrayList<>();
        items.add(item("voice.mp3", 0));
        // The music starts 250 ms into the mix and keeps only 100 ms to 600 ms of its source.
        AudioComposeItem music = item("music.wav", 250);
        music.mCutStartMs = 100;
        music.mCutEndMs = 600;
        music.audioVolume = 0.5f;
        music.isRepeat = true;
        items.add(music);
        int[] finished = new int[1];
        String out = folder.getRoot() + "/mix.wav";
        // 1000 ms is the export length; the callback counts how many times the clipper finishes.
        AudioClipper clipper = new AudioClipper(items, out, 1000, () -> finished[0]++);
        NativeCalls calls = new NativeCalls();
        // the clipper's own native object is final: the test puts its recorder in place
        java.lang.reflect.Field field = AudioClipper.class.getField("nativeUtils");
        field.setAccessible(true);
        field.set(clipper, calls);

        // start() on the test's thread
        clipper.running = true;
        clipper.clip();

        assertEquals(1, calls.converts.size());
        AudioConvertParam convert = calls.converts.get(0);
        assertEquals("/clips/music.wav", convert.inputPath);
        // The converted clip's name is the output path plus "_1.wav", for example
        // .../mix.wav_1.wav.
        assertEquals(out + "_1.wav", convert.outputPath);
        assertEquals(100, convert.cutStartMs);
        assertEquals(600, convert.cutEndMs);
        assertEquals(1, calls.composes.size());
        AudioConvertParam compose = calls.composes.get(0);
        assertEquals(out, compose.outputPath);
        assertEquals(1000, compose.durationMs);
        assertEquals(1, compose.items.length);
        AudioComposeItem mixed = compose.items[0];
        // The mix reads the converted file, not the original source.
        assertEquals(convert.outputPath, mixed.wavFileName);
        assertEquals(250, mixed.composeStartMs);
        assertTrue(mixed.isRepeat);
        assertEquals(0.5f, mixed.audioVolume, 0f);
        assertTrue(clipper.succeeded);
        // The finish callback runs exactly once.
        assertEquals(1, finished[0]);
    }

    private static AudioComposeItem item(String name, int startMs) {
        AudioComposeItem item = new AudioComposeItem();
        item.fileName = Uri.fromFile(new File("/clips/" + name));
        item.composeStartMs = startMs;
        return item;
    }
}
