/*
 * Turns the current media by a quarter step through BaseMedia.rotate and asks for a redraw only
 * when playback isn't ticking. A flipped media gets +270 instead of +90, so its stored rotation
 * moves the opposite way to the unflipped case.
 */
package com.video.editor.effect.cut.view;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.play.BaseMedia;

public class RotateMediaRunnable implements Runnable {
    public final SingleView singleView;

    public RotateMediaRunnable(SingleView surfaceView) {
        this.singleView = surfaceView;
    }

    @Override
    public void run() {
        if (singleView.listener != null) {
            VideoMainActivity videoMainActivity = (VideoMainActivity) singleView.listener;
            if (videoMainActivity.playback != null) {
                BaseMedia baseMedia = videoMainActivity.playback.getCurrentMedia();
                if (baseMedia != null) {
                    // The sum is not reduced here; for example, 270 + 90 passes 360.
                    if (baseMedia.flipped) {
                        baseMedia.rotate(baseMedia.rotation + 270);
                    } else {
                        baseMedia.rotate(baseMedia.rotation + 90);
                    }

                    if (!videoMainActivity.playback.isTicking() && videoMainActivity.glSurface != null) {
                        videoMainActivity.glSurface.requestRender();
                    }
                }
            }
        }
    }
}
