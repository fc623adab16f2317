package editor.playback;

import api.MediaPlayerApi;

/**
 * Hears the end of a seek.
 */
public interface SeekCompleteListener {
    void onSeekComplete(MediaPlayerApi player);
}
