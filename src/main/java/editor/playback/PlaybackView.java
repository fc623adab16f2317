package editor.playback;

/**
 * The screen a PlaybackController plays for; its play button follows the playback state.
 */
public interface PlaybackView {
}
