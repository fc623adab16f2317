/*
 * Restores the SplashView's default pan and zoom without touching any strokes, then disables the
 * position-reset control. ClearClickListener does the same reset and also wipes the drawing.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;
import com.video.editor.effect.cut.effectnew.view.SplashView;

public class ResetClickListener implements View.OnClickListener {

  public final ManualAdjustMaskActivity activity;

  public ResetClickListener(ManualAdjustMaskActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.splashContainer != null) {
      SplashView splashView = activity.splashContainer.splashView;
      if (splashView != null) {
        // panOffset is filled from unusedOffset one element at a time, so the two arrays stay
        // separate objects.
        splashView.panOffset[0] = splashView.unusedOffset[0];
        splashView.panOffset[1] = splashView.unusedOffset[1];
        splashView.scaleDelta = 0.0f;
        splashView.currentScale = splashView.defaultScale;
        splashView.updateMatrix();
        splashView.invalidate();

        // 禁用重置按钮
        if (splashView.hasNotifiedMove) {
          splashView.hasNotifiedMove = false;
          if (splashView.controlStateListener != null) {
            splashView.controlStateListener.setPosResetEnabled(false);
          }
        }
      }
    }
  }
}
