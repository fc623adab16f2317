package editor.playback;

import api.MediaPlayerApi;

/**
 * Hears the end of playback.
 */
public interface CompletionListener {
    void onCompletion(MediaPlayerApi player);
}
