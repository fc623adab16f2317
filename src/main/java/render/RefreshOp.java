package render;

/**
 * Marks the renderer's frame as out of date, or up to date again; queued while a clip loads.
 */
public class RefreshOp implements Runnable {
    public final VideoRenderer renderer;
    public final boolean pending;

    public RefreshOp(VideoRenderer renderer, boolean pending) {
        this.renderer = renderer;
        this.pending = pending;
    }

    @Override
    public void run() {
        renderer.refreshPending = pending;
    }
}
