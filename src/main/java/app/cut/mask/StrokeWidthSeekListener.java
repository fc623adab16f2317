/*
 * Ties the seek bar to brush width. While the thumb moves, the width follows progress and the
 * pointer preview is shown centered. Releasing the thumb hides the pointer.
 */
package app.cut.mask;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;
import com.video.editor.effect.cut.effectnew.view.SplashContainerView;

/**
 * 画笔宽度
 */
public class StrokeWidthSeekListener implements SeekBar.OnSeekBarChangeListener {

  public final ManualAdjustMaskActivity activity;

  public StrokeWidthSeekListener(ManualAdjustMaskActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (activity.splashContainer != null) {
      // Width is progress plus 20, so progress 0 gives 20 and progress 50 gives 70. fromUser is
      // ignored, so programmatic changes also resize the brush.
      activity.splashContainer.setStrokeWidth(progress + 20);

      SplashContainerView container = activity.splashContainer;
      container.pointerView.setVisibility(View.VISIBLE);
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.pointerView.getLayoutParams();
      // Gravity CENTER with zero margins places the pointer in the middle of the container,
      // whatever margins it had before.
      params.gravity = Gravity.CENTER;
      params.topMargin = 0;
      params.leftMargin = 0;
      container.pointerView.setLayoutParams(params);
      container.pointerView.requestLayout();
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (activity.splashContainer != null) {
      activity.splashContainer.hidePointer();
    }
  }
}
