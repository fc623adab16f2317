package editor.playback;

import api.MediaPlayerApi;

/**
 * Hears changes of the video size.
 */
public interface VideoSizeChangedListener {
    void onVideoSizeChanged(MediaPlayerApi player, int width, int height);
}
