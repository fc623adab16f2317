package callback;

import com.video.editor.effect.cut.effectnew.ui.EffectGalleryTopAdapter;

/**
 * Passes taps in the effect group bar to the screen that hosts it.
 */
public class GroupSelectCallback implements EffectGalleryTopAdapter.OnGroupSelectListener {
    public final Object host;

    public GroupSelectCallback(Object host) {
        this.host = host;
    }
}
