/*
 * Sets the banner container's height to each animated value, so the banner resizes frame by frame.
 */
package app.cut.mask;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;

public class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

  public final CutSpiralActivity activity;

  public HeightAnimatorListener(CutSpiralActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    // The animator must produce Integer values, as ValueAnimator.ofInt does; any other type fails
    // this cast.
    int heightValue = (Integer) animator.getAnimatedValue();
    if (activity.bannerContainer != null) {
      ViewGroup.LayoutParams params = activity.bannerContainer.getLayoutParams();
      params.height = heightValue;
      // requestLayout is needed because changing the params alone does not remeasure the view.
      activity.bannerContainer.requestLayout();
    }
  }
}
