/*
 * Undoes the SplashView's last stroke. The stroke moves to redoStrokes, the last recent entry is
 * dropped, and the undo and redo controls are updated. With no strokes, nothing happens.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;
import com.video.editor.effect.cut.effectnew.view.SplashView;

/**
 * 撤销监听器
 */
public class UndoClickListener implements View.OnClickListener {
    public final ManualAdjustMaskActivity activity;

    public UndoClickListener(ManualAdjustMaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.splashContainer != null) {
            SplashView splashView = activity.splashContainer.splashView;
            if (splashView != null && splashView.strokes.size() > 0) {
                // 撤销最后一笔
                splashView.redoStrokes
                    .add(splashView.strokes.remove(splashView.strokes.size() - 1));

                // recentStrokes is trimmed only when it is not empty, so an empty list does not
                // throw.
                if (splashView.recentStrokes.size() > 0) {
                    splashView.recentStrokes
                        .remove(splashView.recentStrokes.size() - 1);
                }

                // These set the view to redraw in drawMode 2 with an empty pendingPath before
                // invalidate runs.
                splashView.isDrawingStroke = true;
                splashView.drawMode = 2;
                splashView.pendingPath.reset();

                // 启用重做按钮
                if (!splashView.needsStrokeReset) {
                    // needsStrokeReset records that redo is already enabled, so
                    // setReduEnabled(true) is sent once until ClearClickListener resets the flag.
                    splashView.needsStrokeReset = true;
                    if (splashView.controlStateListener != null) {
                        splashView.controlStateListener.setReduEnabled(true);
                    }
                }

                // 如果没有笔迹了，禁用撤销按钮
                if (splashView.strokes.size() == 0) {
                    // When the last stroke is undone, for example going from one stroke to zero,
                    // hasStartedDrawing is cleared and the undo control is disabled.
                    splashView.hasStartedDrawing = false;
                    if (splashView.controlStateListener != null) {
                        splashView.controlStateListener.setUndoEnabled(false);
                    }
                }

                splashView.hasMoved = true;
                splashView.invalidate();
            }
        }
    }
}
