/*
 * Runnable that tears down a SphericalGLSurfaceView's output. It tells each registered listener
 * that the surface is going away, then releases the surface texture and the surface and clears
 * both fields.
 */
package app.playback;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

import java.util.Objects;

// Kind 0 targets a NetworkStateCallback; any other kind releases the surface of a SphericalGLSurfaceView.
public final class ReleaseSurfaceTask implements Runnable {
    public final int kind;
    public final Object target;

    public ReleaseSurfaceTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            SphericalGLSurfaceView view = (SphericalGLSurfaceView) this.target;
            Surface surface = view.y;
            if (surface != null) {
                // Listeners are notified while the surface is still valid, since it is released
                // only afterwards.
                for (SphericalGLSurfaceView.b_2 listener : view.r) {
                    listener.m(surface);
                }
            }
            SurfaceTexture surfaceTexture = view.x;
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            if (surface != null) {
                surface.release();
            }
            // Clearing both fields means a second run finds nothing to release.
            view.x = null;
            view.y = null;
            return;
        }
        Objects.requireNonNull((NetworkStateCallback) this.target);
        throw null;
    }
}
