package listener;

import android.graphics.Bitmap;

import com.video.editor.effect.cut.effectnew.view.EffectView;
import com.video.editor.effect.cut.effectnew.view.VideoEfView;

import recorder.VideoRecorder;

/**
 * What a recording reports its progress to: the preview that started it, the export callback,
 * the still result (may be null) and the recorder.
 */
public class RecordingProgressAdapter implements VideoRecorder.RecordingProgressListener {
    public final VideoEfView view;
    public final EffectView.EffectCallback callback;
    public final Bitmap bitmap;
    public final VideoRecorder recorder;

    public RecordingProgressAdapter(VideoEfView view, EffectView.EffectCallback callback, Bitmap bitmap, VideoRecorder recorder) {
        this.view = view;
        this.callback = callback;
        this.bitmap = bitmap;
        this.recorder = recorder;
    }
}
