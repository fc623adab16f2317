/*
 * Switches the mask brush to paint mode 3 and marks the solid paint button selected, in the same
 * way DotPaintClickListener does for mode 4.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;
import com.video.editor.effect.cut.mainvideo.R;

/**
 * 糊状绘制
 */
public final class SplashPaintClickListener implements View.OnClickListener {
  public final ManualAdjustMaskActivity activity;

  public SplashPaintClickListener(ManualAdjustMaskActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Clicks while the mode is already 3 are ignored, and nothing happens without a container.
    if (activity.splashContainer != null && activity.paintMode != 3) {
      activity.findViewById(R.id.splash_dot_paint_view).setSelected(false);
      activity.findViewById(R.id.splash_sold_paint_view).setSelected(false);
      activity.paintMode = 3;
      activity.splashContainer.setPaintBrushStyle(3);
      // Because both buttons were deselected first, this one ends up the only one selected.
      activity.findViewById(R.id.splash_sold_paint_view).setSelected(true);
    }
  }
}
