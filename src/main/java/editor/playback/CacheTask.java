/*
 * Decodes an image clip's bitmap from its URI and uploads it into the slot's render target as a
 * texture id; PlaybackController queues it in loadMedia and runs it from drainTasks.
 */
package editor.playback;

import android.graphics.Bitmap;

import app.editor.EditorApplication;
import render.TextureUtils;
import app.resource.BitmapLoader;

public class CacheTask  implements Runnable {
    public final PlaybackController.Slot slot;
    public CacheTask(PlaybackController controller, PlaybackController.Slot slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
        Bitmap videoBitmap = BitmapLoader.loadFromUri(EditorApplication.appContext, slot.media.uri);
        slot.target.textureId = TextureUtils.loadTexture(videoBitmap, -1, true);
    }
}
