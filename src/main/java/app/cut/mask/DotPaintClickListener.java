/*
 * Switches the mask brush to paint mode 4 and marks the dot button as the selected one.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;
import com.video.editor.effect.cut.mainvideo.R;

/**
 * 圆点绘制
 */
public class DotPaintClickListener implements View.OnClickListener {

  public final ManualAdjustMaskActivity activity;

  public DotPaintClickListener(ManualAdjustMaskActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Clicks while the mode is already 4 do nothing. The activity's paintMode and the container's
    // brush style are set to the same value.
    if (activity.splashContainer != null && activity.paintMode != 4) {
      activity.paintMode = 4;
      activity.splashContainer.setPaintBrushStyle(4);
      activity.findViewById(R.id.splash_dot_paint_view).setSelected(false);
      activity.findViewById(R.id.splash_sold_paint_view).setSelected(false);
      // Both buttons are deselected first, so the dot button ends up the only one selected.
      activity.findViewById(R.id.splash_dot_paint_view).setSelected(true);

    }
  }
}
