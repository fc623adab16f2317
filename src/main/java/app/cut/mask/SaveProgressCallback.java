/*
 * Receives export results from an EffectPreviewHost preview. With showProgress, it updates the
 * progress bar and percent text. On success it also hides the overlay, clears both save flags, and
 * opens EffectShareActivity with the saved video path. Without showProgress, the export ends
 * through finishSaving, using the bitmap captured at click time when the export fails.
 */
package app.cut.mask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;
import com.video.editor.effect.cut.effectnew.ui.EffectShareActivity;
import com.video.editor.effect.cut.effectnew.view.EffectView;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.view.VideoSaveProgressView;

import java.util.Objects;

public final class SaveProgressCallback implements EffectView.EffectCallback {
    public final Bitmap bitmap;
    public final CutSpiralActivity activity;

    public final void onSaveProgress(boolean success, boolean showProgress, Bitmap bitmap, int progress) {
        CutSpiralActivity activity = this.activity;
        Bitmap originalBitmap = this.bitmap;
        Objects.requireNonNull(activity);
        // A failure shows a toast on either path.
        if (!success) {
            Toast.makeText(activity, "Save Failed", Toast.LENGTH_SHORT).show();
        }

        if (showProgress) {
            ((VideoSaveProgressView) activity.findViewById(R.id.progress_bar_1)).setCurrent(progress);
            ((TextView) activity.findViewById(R.id.save_progree)).setText(progress + "%");
            // A progress report with success false only moves the bar and leaves both flags set.
            if (success) {
                activity.findViewById(R.id.save_progressBar).setVisibility(View.GONE);
                activity.saving = false;
                activity.saveRunning = false;
                // While the activity is finishing, no share screen opens and ResetSavingRunnable
                // is not posted.
                if (!activity.isFinishing()) {
                    Intent intent = new Intent(activity, EffectShareActivity.class);
                    intent.putExtra("uri_video", activity.effectPreview.getVideoSavePath());
                    intent.putExtra("isFromEffect", true);
                    activity.startActivity(intent);
                    // After 800 ms, ResetSavingRunnable sets saving to false again.
                    activity.handler.postDelayed(new ResetSavingRunnable(activity), 800L);
                }
            }
        } else {
            activity.findViewById(R.id.save_progressBar).setVisibility(View.GONE);
            if (success) {
                // On success the exported bitmap is passed on; on failure the source bitmap
                // captured at click time is used instead.
                activity.finishSaving(bitmap, true);
            } else {
                activity.finishSaving(originalBitmap, false);
            }

            activity.saveRunning = false;
        }

    }

    public SaveProgressCallback(CutSpiralActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }
}
