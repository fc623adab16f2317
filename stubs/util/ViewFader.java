// Stands in for the AppLovin SDK's view fade helpers (renamed util.ViewFader).
package util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewFader {
    /** Shows view, fading it in over durationMillis, then runs onDone (may be null). */
    public static void fadeIn(View view, long durationMillis, Runnable onDone) {
        fade(view, 0f, 1f, View.VISIBLE, durationMillis, onDone);
    }

    /** Fades view out over durationMillis and hides it, then runs onDone (may be null). */
    public static void fadeOut(View view, long durationMillis, Runnable onDone) {
        fade(view, 1f, 0f, View.INVISIBLE, durationMillis, onDone);
    }

    static void fade(final View view, float from, float to, final int endVisibility, long durationMillis, final Runnable onDone) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(durationMillis);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(endVisibility);
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
