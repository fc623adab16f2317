/*
 * Wipes the manual mask drawing in the activity's SplashView. It empties the stroke, redo and
 * recent lists, restores the default pan and zoom, redraws the overlay, and turns off the undo,
 * redo, reset and position-reset controls. Each control is told only when its flag was still set,
 * so every state change sends at most one false.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;
import com.video.editor.effect.cut.effectnew.view.SplashView;

public class ClearClickListener implements View.OnClickListener {

  public final ManualAdjustMaskActivity activity;

  public ClearClickListener(ManualAdjustMaskActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // If the container or its SplashView is absent, the click does nothing.
    if (activity.splashContainer != null) {
      SplashView splashView = activity.splashContainer.splashView;
      if (splashView != null) {
        // 清除所有笔迹
        splashView.strokes.clear();
        splashView.redoStrokes.clear();
        splashView.recentStrokes.clear();
        splashView.currentStroke = null;

        // 重置缩放和平移
        splashView.panOffset[0] = splashView.unusedOffset[0];
        splashView.panOffset[1] = splashView.unusedOffset[1];
        splashView.scaleDelta = 0.0f;
        splashView.currentScale = splashView.defaultScale;

        // 重绘画板
        if (splashView.sourceBitmap != null && !splashView.sourceBitmap.isRecycled()) {
          splashView.drawOverlay(splashView.resultCanvas);
        }

        splashView.updateMatrix();
        splashView.invalidate();

        // 清除笔迹后 禁用撤销按钮
        if (splashView.hasStartedDrawing) {
          splashView.hasStartedDrawing = false;
          if (splashView.controlStateListener != null) {
            splashView.controlStateListener.setUndoEnabled(false);
          }
        }

        if (splashView.needsStrokeReset) {
          splashView.needsStrokeReset = false;
          if (splashView.controlStateListener != null) {
            splashView.controlStateListener.setReduEnabled(false);
          }
        }

        if (splashView.hasNotifiedChange) {
          splashView.hasNotifiedChange = false;
          if (splashView.controlStateListener != null) {
            splashView.controlStateListener.setResetEnabled(false);
          }
        }

        // 禁用重置按钮
        if (splashView.hasNotifiedMove) {
          splashView.hasNotifiedMove = false;
          if (splashView.controlStateListener != null) {
            splashView.controlStateListener.setPosResetEnabled(false);
          }
        }

        // hasMoved is set to true here, as UndoClickListener does.
        splashView.hasMoved = true;

      }
    }
  }
}
