package audio.clip;

import android.util.Log;

import com.video.editor.effect.cut.save.audio.guard.AudioComposeItem;
import com.video.editor.effect.cut.save.audio.guard.AudioConvertParam;
import com.video.editor.effect.cut.save.audio.guard.AudioNativeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the sound track of an export on its own thread: converts each clip to a WAV cut to its
 * range, then mixes them into one WAV of the export's length.
 */
public class AudioClipper {
    /** Told once the mixed file is written or the work has stopped. */
    public interface ProgressListener {
        void onFinished();
    }

    public final List<AudioComposeItem> items;
    public final String outputPath;
    public final int durationMs;
    public final ProgressListener listener;
    public final AudioNativeUtils nativeUtils = new AudioNativeUtils();
    /** True once the work has ended, with or without a result. */
    public volatile boolean prepared = false;
    public volatile boolean running = false;
    /** True when outputPath holds the mix. */
    public boolean succeeded = false;

    public AudioClipper(List<AudioComposeItem> items, String outputPath, int durationMs, ProgressListener listener) {
        this.items = items;
        this.outputPath = outputPath;
        this.durationMs = durationMs;
        this.listener = listener;
    }

    /** Starts the work on a new thread. */
    public void start() {
        running = true;
        new Thread(this::clip, "audio_clip").start();
    }

    /** Converts every clip the native side supports, mixes them, then tells the listener. */
    public void clip() {
        List<AudioComposeItem> converted = new ArrayList<>();
        for (int i = 0; i < items.size() && running; i++) {
            AudioComposeItem item = items.get(i);
            String input = item.fileName.getPath();
            if (input == null || nativeUtils.isSupportFileFormat(input) != 1) {
                Log.e("AudioClipper", "unsupported audio: " + item.fileName);
                continue;
            }
            AudioConvertParam param = new AudioConvertParam();
            param.inputPath = input;
            param.outputPath = outputPath + "_" + i + ".wav";
            param.cutStartMs = item.mCutStartMs;
            param.cutEndMs = item.mCutEndMs;
            param.sampleRate = item.sampleRate;
            param.channels = item.sampleChannels;
            if (nativeUtils.convertAudio(param) == 0) {
                AudioComposeItem wav = item.copy();
                wav.wavFileName = param.outputPath;
                converted.add(wav);
            }
        }
        if (running && converted.size() > 0) {
            AudioConvertParam param = new AudioConvertParam();
            param.outputPath = outputPath;
            param.items = converted.toArray(new AudioComposeItem[0]);
            param.durationMs = durationMs;
            param.sampleRate = converted.get(0).sampleRate;
            param.channels = converted.get(0).sampleChannels;
            succeeded = nativeUtils.composeAudio(param) == 0 && running;
        }
        for (AudioComposeItem wav : converted) {
            new File(wav.wavFileName).delete();
        }
        running = false;
        prepared = true;
        if (listener != null) {
            listener.onFinished();
        }
    }
}
