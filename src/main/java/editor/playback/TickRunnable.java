/*
 * Runnable with a running flag that PlaybackController's ticks set and cancelTickers clears.
 */
package editor.playback;

public abstract class TickRunnable implements Runnable {
   public boolean running = false;
}
