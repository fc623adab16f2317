package editor.playback;

import api.MediaPlayerApi;

/**
 * Hears subtitle text of the player.
 */
public interface TimedTextListener {
    void onTimedText(MediaPlayerApi player, String text);
}
