package editor.playback;

import android.media.MediaPlayer;

import com.video.editor.effect.cut.play.MusicMedia;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plays the music tracks of the timeline, one MediaPlayer each, in step with the timeline
 * position.
 */
public class MusicPlaybackManager {
    /** A view that shows music playback. */
    public interface PlaybackView {
    }

    public final Map<MusicMedia, MediaPlayer> players = new LinkedHashMap<>();
    /** The view showing this playback, if any. */
    public PlaybackView playbackView;
    /** Timeline position in ms, kept by the playback controller. */
    public long position;

    /**
     * Prepares a player for the track, in place of one it already had; a track whose file cannot
     * be opened is left out.
     */
    public void createPlayer(MusicMedia media) {
        MediaPlayer old = players.remove(media);
        if (old != null) {
            old.release();
        }
        String source = media.title != null && new File(media.title).exists() ? media.title : media.path;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(source);
            player.setLooping(media.looping);
            player.prepare();
            player.setVolume(media.volume, media.volume);
            players.put(media, player);
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
        }
    }

    /**
     * Offset into the source for a timeline time, or -1 while the track is silent there.
     * Example: delay 3000, start 1000, length 5000: time 4000 gives 2000, time 9000 gives -1.
     */
    public static long sourceTime(MusicMedia media, long time) {
        long offset = time - media.delay;
        long length = media.getLength();
        if (offset < 0 || length <= 0) {
            return -1;
        }
        if (offset >= length) {
            if (!media.looping) {
                return -1;
            }
            offset %= length;
        }
        return media.startTime + offset;
    }

    /** Starts every track that sounds at the current position. */
    public void startAll() {
        for (Map.Entry<MusicMedia, MediaPlayer> entry : players.entrySet()) {
            long at = sourceTime(entry.getKey(), position);
            MediaPlayer player = entry.getValue();
            if (at >= 0) {
                player.seekTo((int) at);
                player.start();
            } else if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    public void pauseAll() {
        for (MediaPlayer player : players.values()) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    /** Moves every track to the timeline time target. */
    public void seekAll(long target) {
        position = target;
        for (Map.Entry<MusicMedia, MediaPlayer> entry : players.entrySet()) {
            long at = sourceTime(entry.getKey(), target);
            if (at >= 0) {
                entry.getValue().seekTo((int) at);
            }
        }
    }

    public void releaseAll() {
        for (MediaPlayer player : players.values()) {
            player.release();
        }
        players.clear();
    }
}
