/*
 * Starts an export of the current effect. A click is ignored unless an effect is chosen, the
 * source bitmap is usable, a preview exists, and neither saving nor saveRunning is set; both flags
 * are then set. An EffectPreviewHost preview exports in the background and reports through
 * SaveProgressCallback. A SplashAnimationHandler preview takes a snapshot and finishes at once.
 */
package app.cut.mask;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import app.effect.SplashAnimationHandler;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;
import com.video.editor.effect.cut.effectnew.view.EffectPreview;
import com.video.editor.effect.cut.effectnew.view.EffectPreviewHost;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.view.VideoSaveProgressView;

/**
 * 保存
 */
public final class SaveClickListener implements View.OnClickListener {
    public final CutSpiralActivity activity;
    
    public SaveClickListener(CutSpiralActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CutSpiralActivity activity = this.activity;
        Bitmap useBitmap;
        if (activity.effectRes != null && !activity.saving) {
            Bitmap input = activity.sourceBitmap;
            if (input != null && !input.isRecycled()) {
                EffectPreview preview = activity.effectPreview;
                // saveRunning blocks a second export while one is in progress; saving was already
                // checked above.
                if (preview != null && !activity.saveRunning) {
                    activity.saving = true;
                    activity.saveRunning = true;
                    useBitmap = activity.sourceBitmap;
                    if (activity.effectRes != null) {
                        if (preview instanceof EffectPreviewHost) {
                            ((VideoSaveProgressView) activity.findViewById(R.id.progress_bar_1)).setCurrent(0);
                            ((TextView) activity.findViewById(R.id.save_progree)).setText("0%");
                            // Every host export resets the progress UI to 0%, but only video
                            // effects show the progress overlay and pause playback.
                            if (activity.effectRes.getType().equals(EffectRes.Type.Video)) {
                                activity.findViewById(R.id.save_progressBar).setVisibility(View.VISIBLE);
                                preview.onPause();
                            }

                            // From here the callback finishes the save and clears saveRunning when
                            // the export reports its result.
                            preview.setExportListener(new SaveProgressCallback(activity, useBitmap));
                        } else if (preview instanceof SplashAnimationHandler) {
                            Bitmap final_bitmap = null;
                            try {
                                Bitmap splashOutput = activity.cachedBitmap;
                                if (splashOutput != null && !splashOutput.isRecycled()) {
                                    // The snapshot is taken at the width stored in sizeBundle
                                    // under "width".
                                    Bitmap snapshot = preview.createSnapshot(activity.sizeBundle.getInt("width"));
                                    // A snapshot is kept only if it is a new, usable bitmap. If
                                    // cachedBitmap is unusable, if the snapshot is the same
                                    // bitmap, or if the call throws, finishSaving gets null.
                                    if (snapshot != activity.cachedBitmap && snapshot != null && !snapshot.isRecycled()) {
                                        final_bitmap = snapshot;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The snapshot path completes in this click, so saveRunning is cleared
                            // right after finishSaving.
                            activity.finishSaving(final_bitmap, true);
                            activity.saveRunning = false;
                        }
                    } else {
                        activity.finishSaving(useBitmap, false);
                        activity.saveRunning = false;
                    }
                }
            }
        }
    }
}
