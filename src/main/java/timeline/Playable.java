package timeline;

/**
 * Something that plays and pauses with the editor's play button: the preview or an open panel.
 */
public interface Playable {
    void start();

    void pause();

    boolean isPlaying();
}
