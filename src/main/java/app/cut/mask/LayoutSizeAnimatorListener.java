/*
 * Moves the preview container's width and height between the activity's start and end sizes as the
 * animation runs.
 */
package app.cut.mask;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;

public class LayoutSizeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

  public final CutSpiralActivity activity;

  public LayoutSizeAnimatorListener(CutSpiralActivity activity){
    this.activity = activity;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    // The animator must yield Float values on a 0 to 100 scale. A value of 25 gives a fraction of
    // 0.25, so a start width of 400 and an end width of 800 give 500.
    float fraction = (float) animator.getAnimatedValue() / 100;
    if (activity.previewContainer != null) {
      ViewGroup.LayoutParams params = activity.previewContainer.getLayoutParams();
      // The int cast drops the fractional part, so 412.7 becomes 412.
      params.width = (int) (activity.startWidth + (activity.endWidth - activity.startWidth) * fraction);
      ViewGroup.LayoutParams params1 = activity.previewContainer.getLayoutParams();
      params1.height = (int) (activity.startHeight + (activity.endHeight - activity.startHeight) * fraction);
      activity.previewContainer.requestLayout();
    }
  }
}
