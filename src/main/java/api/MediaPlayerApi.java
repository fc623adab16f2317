/*
 * Declares eight setters, one for each player callback, and each takes its listener type from
 * editor.playback. A player behind this interface can then report buffering, preparation, info,
 * errors, completion, size changes, timed text and finished seeks to those listeners.
 */
package api;

import editor.playback.BufferingUpdateListener;
import editor.playback.CompletionListener;
import editor.playback.ErrorListener;
import editor.playback.InfoListener;
import editor.playback.PreparedListener;
import editor.playback.SeekCompleteListener;
import editor.playback.TimedTextListener;
import editor.playback.VideoSizeChangedListener;

/**
 * The listener surface of a media player, as android.media.MediaPlayer offers it.
 */
public interface MediaPlayerApi {
    /**
     * Whether a second call replaces the first listener depends on the implementation.
     */
    void setOnBufferingUpdateListener(BufferingUpdateListener listener);

    void setOnPreparedListener(PreparedListener listener);

    void setOnInfoListener(InfoListener listener);

    void setOnErrorListener(ErrorListener listener);

    void setOnCompletionListener(CompletionListener listener);

    void setOnVideoSizeChangedListener(VideoSizeChangedListener listener);

    void setOnTimedTextListener(TimedTextListener listener);

    void setOnSeekCompleteListener(SeekCompleteListener listener);
}
