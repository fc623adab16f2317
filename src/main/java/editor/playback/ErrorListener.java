package editor.playback;

import api.MediaPlayerApi;

/**
 * Hears errors of the player.
 */
public interface ErrorListener {
    boolean onError(MediaPlayerApi player, int what, int extra);
}
