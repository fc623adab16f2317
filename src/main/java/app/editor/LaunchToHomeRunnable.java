/*
 * Moves from the launch screen to HomeActivity and finishes the launch activity, so Back from home
 * does not return to it.
 */
package app.editor;

import android.content.Intent;

import com.video.editor.effect.cut.HomeActivity;
import com.video.editor.effect.cut.LaunchActivity;

import java.util.Objects;

public final class LaunchToHomeRunnable implements Runnable {
    public final LaunchActivity activity;

    public LaunchToHomeRunnable(LaunchActivity $activity) {
        this.activity = $activity;
    }

    @Override
    public final void run() {
        int DEFAULT_VALUE = activity.DEFAULT_VALUE;
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, HomeActivity.class));
        // finish comes after startActivity, so the home screen is already requested when the
        // launch screen closes.
        activity.finish();
    }
}
