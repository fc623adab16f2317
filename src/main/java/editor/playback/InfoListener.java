package editor.playback;

import api.MediaPlayerApi;

/**
 * Hears information events of the player.
 */
public interface InfoListener {
    boolean onInfo(MediaPlayerApi player, int what, int extra);
}
