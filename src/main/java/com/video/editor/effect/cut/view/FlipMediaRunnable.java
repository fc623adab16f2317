/*
 * Mirrors the current media when run. It toggles the media's flipped flag, reflects its crop
 * points across the center of their bounds and reflects its display points across x = 0.5. At a
 * rotation of 90 or 270 degrees, the crop points are reflected on y instead of x. A redraw is
 * requested only when playback isn't ticking.
 */
package com.video.editor.effect.cut.view;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.play.BaseMedia;

public class FlipMediaRunnable implements Runnable {
    public final SingleView singleView;

    public FlipMediaRunnable(SingleView surfaceView) {
        this.singleView = surfaceView;
    }

    @Override
    public void run() {
        if (singleView.listener != null) {
            VideoMainActivity videoMainActivity = (VideoMainActivity) singleView.listener;
            if (videoMainActivity.playback != null) {
                BaseMedia baseMedia = videoMainActivity.playback.getCurrentMedia();
                if (baseMedia != null) {
                    baseMedia.flipped = !baseMedia.flipped;
                    // The flag flips even when these bounds are null, and then neither point array
                    // changes. Example: bounds from x 0.2 to 0.6 have their center at 0.4, so a
                    // corner at x 0.2 moves to 0.6.
                    RectF cropBounds = baseMedia.boundsOf(baseMedia.cropPoints);
                    if (cropBounds != null) {
                        Matrix transform = new Matrix();
                        if (baseMedia.rotation == 90 || baseMedia.rotation == 270) {
                            transform.postScale(1, -1, cropBounds.centerX(), cropBounds.centerY());
                        } else {
                            transform.postScale(-1, 1, cropBounds.centerX(), cropBounds.centerY());
                        }

                        transform.mapPoints(baseMedia.cropPoints);
                        Matrix matrix = new Matrix();
                        matrix.postScale(-1, 1, 0.5F, 0.5F);
                        matrix.mapPoints(baseMedia.displayPoints);
                    }

                    if (!videoMainActivity.playback.isTicking() && videoMainActivity.glSurface != null) {
                        videoMainActivity.glSurface.requestRender();
                    }
                }
            }
        }
    }
}
