/*
 * Handles a tap according to the media kind. For a video, it asks the media scanner to index the
 * saved file and passes ScanCompletedListener as the completion callback. Otherwise, it switches
 * the page to its touch-mask state.
 */
package app.cut.mask;

import android.media.MediaScannerConnection;
import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.EffectShareActivity;
import com.video.editor.effect.cut.mainvideo.R;

import java.io.File;

public final class ScanShareClickListener implements View.OnClickListener {

    public final EffectShareActivity activity;

    public ScanShareClickListener(EffectShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EffectShareActivity activity1 = this.activity;
        if (activity1.isVideo) {
            // The scan is requested only if a file still exists at filePath; otherwise a video tap
            // does nothing.
            if ((new File(activity1.filePath)).exists()) {
                try {
                    MediaScannerConnection.scanFile(activity1.getApplicationContext(), new String[]{activity1.filePath},
                        null,
                        new ScanCompletedListener(activity1));
                } catch (Exception e) {
                }
            }
        } else {
            activity1.isMaskVisible = true;
            activity1.touchMask.setVisibility(View.VISIBLE);
            // In the mask state, both the zoom control and the preview are made invisible while
            // the touch mask is shown.
            activity1.findViewById(R.id.share_top_preview_zoom).setVisibility(View.INVISIBLE);
            activity1.previewView.setVisibility(View.INVISIBLE);
        }
    }

}
