package editor.playback;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

/**
 * Queued by loadMedia for videos; run on the GL thread: makes the external texture the player
 * draws into and posts its surface to the player's thread.
 */
public class TextureCreateTask implements Runnable {
    public final PlaybackController controller;
    public final PlaybackController.Slot slot;

    public TextureCreateTask(PlaybackController controller, PlaybackController.Slot slot) {
        this.controller = controller;
        this.slot = slot;
    }

    @Override
    public void run() {
        PlaybackController.RenderTarget target = slot.target;
        // The slot was replaced before the GL thread got here.
        if (target == null || controller.player == null || !controller.slots.contains(slot)) {
            return;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        target.textureId = textures[0];
        target.texture = new SurfaceTexture(textures[0]);
        target.texture.setOnFrameAvailableListener(controller);
        target.surface = new Surface(target.texture);
        final Surface surface = target.surface;
        // The player takes calls on its own thread only, the one it was built on.
        controller.handler.post(new Runnable() {
            @Override
            public void run() {
                if (controller.player != null) {
                    controller.player.setVideoSurface(surface);
                }
            }
        });
    }
}
