package editor.playback;

import api.MediaPlayerApi;

/**
 * Hears the player being ready to play.
 */
public interface PreparedListener {
    void onPrepared(MediaPlayerApi player);
}
