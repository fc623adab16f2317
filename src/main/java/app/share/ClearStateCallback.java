/*
 * On finish, drops the saver's audio converter reference and posts message 280 to the saver's
 * handler.
 */
package app.share;

import audio.clip.AudioClipper;

public class ClearStateCallback implements AudioClipper.ProgressListener {

    public final VideoSaver saver;

    public ClearStateCallback(VideoSaver saver) {
        this.saver = saver;
    }

    public void onFinished() {
        saver.audioConverter = null;
        saver.handler.sendEmptyMessage(280);
    }
}
