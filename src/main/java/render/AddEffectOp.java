package render;

import app.particle.EffectStore;

/**
 * Hands the effect store to the renderer on the GL thread after an effect was added.
 */
public class AddEffectOp implements Runnable {
    public final VideoRenderer renderer;
    public final EffectStore store;

    public AddEffectOp(VideoRenderer renderer, EffectStore store) {
        this.renderer = renderer;
        this.store = store;
    }

    @Override
    public void run() {
        renderer.effectStore = store;
        if (store.timeline != null) {
            store.timeline.effects = store.effects;
        }
    }
}
