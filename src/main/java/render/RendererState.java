package render;

/**
 * Whether the frame can be drawn, and the GL work queued for the renderer's thread.
 */
public interface RendererState {
    boolean isReady();

    /** Runs the queued GL tasks; called on the GL thread. */
    void drainTasks();
}
