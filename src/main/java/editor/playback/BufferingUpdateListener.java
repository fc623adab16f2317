package editor.playback;

import api.MediaPlayerApi;

/**
 * Hears buffering progress of the player.
 */
public interface BufferingUpdateListener {
    void onBufferingUpdate(MediaPlayerApi player, int percent);
}
