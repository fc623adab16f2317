/*
 * Starts BlankActivity from the interstitial manager's context in a new task.
 * FLAG_ACTIVITY_NEW_TASK allows a non-Activity context to start it, and any failure is ignored.
 */
package app.ads3;

import android.content.Intent;

import com.video.editor.effect.cut.libads.BlankActivity;

public class BlankActivityLauncher implements Runnable {
    public final InterstitialAdManager manager;

    public BlankActivityLauncher(InterstitialAdManager outerInstance) {
        this.manager = outerInstance;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(manager.context, BlankActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            manager.context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
