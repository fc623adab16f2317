package audio.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.video.editor.effect.cut.save.audio.guard.AudioComposeItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioClipperTest {
    private static final int RATE = 8000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Two mono clips are cut to their ranges and mixed from their start times into one stereo WAV
     * of the export's length; overlapping samples add up and clip at 16 bits.
     */
    @Test
    public void mixesTwoPcmClipsAtTheirStartTimes() throws Exception {
        File voice = wav("voice.wav", 1000, 20000);
        File music = wav("music.wav", 1000, 15000);
        List<AudioComposeItem> items = new ArrayList<>();
        items.add(item(voice, 0, 0, 500));
        items.add(item(music, 250, 0, -1));
        CountDownLatch finished = new CountDownLatch(1);
        File out = new File(folder.getRoot(), "mix.wav");

        AudioClipper clipper = new AudioClipper(items, out.getPath(), 1000, finished::countDown);
        clipper.start();

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertTrue(clipper.succeeded);
        ByteBuffer data = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(2, data.getShort(22));
        assertEquals(RATE, data.getInt(24));
        assertEquals(RATE * 2 * 2, data.getInt(40));
        assertEquals(20000, sample(data, 100 * RATE / 1000, 1));
        assertEquals(32767, sample(data, 300 * RATE / 1000, 0));
        assertEquals(15000, sample(data, 600 * RATE / 1000, 0));
    }

    private AudioComposeItem item(File file, int startMs, int cutStartMs, int cutEndMs) {
        AudioComposeItem item = new AudioComposeItem();
        item.fileName = Uri.fromFile(file);
        item.composeStartMs = startMs;
        item.mCutStartMs = cutStartMs;
        item.mCutEndMs = cutEndMs;
        item.sampleRate = RATE;
        item.sampleChannels = 2;
        return item;
    }

    private static int sample(ByteBuffer data, int frame, int channel) {
        return data.getShort(44 + (frame * 2 + channel) * 2);
    }

    /** A mono 16-bit WAV of ms milliseconds at one constant level. */
    private File wav(String name, int ms, int level) throws IOException {
        int frames = RATE * ms / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + frames * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(frames * 2);
        for (int i = 0; i < frames; i++) {
            b.putShort((short) level);
        }
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }
}
