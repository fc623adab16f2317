/*
 * Restores the most recently undone stroke in the SplashView. The last entry of redoStrokes moves
 * back onto strokes and is recorded in recentStrokes. When redoStrokes becomes empty, the redo
 * control is disabled through controlStateListener. The undo control is enabled the first time a
 * stroke is restored. The view is then redrawn.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;
import com.video.editor.effect.cut.effectnew.view.SplashView;

/**
 * 功能描述：重做按钮点击监听器类
 *
 * 本类实现了View.OnClickListener接口，主要用于处理蒙版编辑界面中"重做"按钮的点击事件，
 * 负责恢复最近撤销的绘制操作，并更新撤销/重做按钮的状态。
 */
public class SplashUndoClickListener implements View.OnClickListener {

    // 宿主Activity（ManualAdjustMaskActivity）的引用，用于访问Activity中的UI组件和资源
    public final ManualAdjustMaskActivity activity;

    /**
     * 构造函数，初始化重做按钮监听器
     *
     * @param activity 宿主Activity实例（ManualAdjustMaskActivity）
     */
    public SplashUndoClickListener(ManualAdjustMaskActivity activity) {
        // The splash view is read through this activity on each click.
        this.activity = activity;
    }

    /**
     * 点击事件回调方法，当用户点击"重做"按钮时触发
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // A null container or view makes the click do nothing.
        if (activity.splashContainer != null) {
            SplashView sv = activity.splashContainer.splashView;
            if (sv != null) {
                // 只有当重做栈有数据时才执行重做操作
                if (sv.redoStrokes.size() > 0) {
                    // 从重做栈中取出最后一个笔画添加到主笔画列表
                    sv.strokes.add(sv.redoStrokes.remove(sv.redoStrokes.size() - 1));
                    // 将最新的笔画添加到最近笔画列表
                    sv.recentStrokes.add(sv.strokes.get(sv.strokes.size() - 1));
                    // With one entry before, the add makes two and index 0 is dropped, leaving
                    // only the restored stroke.
                    if (sv.recentStrokes.size() >= 2) {
                        sv.recentStrokes.remove(0);
                    }
                    // drawMode is set to 1 for every restored stroke.
                    sv.drawMode = 1;
                    // 重做栈已空时禁用重做按钮
                    if (sv.redoStrokes.size() == 0) {
                        // needsStrokeReset and the redo control are cleared only when the last
                        // redo entry is used.
                        sv.needsStrokeReset = false;
                        if (sv.controlStateListener != null) {
                            sv.controlStateListener.setReduEnabled(false);
                        }
                    }
                    // 撤销按钮未启用时启用它
                    if (!sv.hasStartedDrawing) {
                        // hasStartedDrawing stops the undo control from being re-enabled on every
                        // redo.
                        sv.hasStartedDrawing = true;
                        if (sv.controlStateListener != null) {
                            sv.controlStateListener.setUndoEnabled(true);
                        }
                    }
                    // Marks the view as changed before redrawing.
                    sv.hasMoved = true;
                    // 重绘视图，刷新画布显示重做后的效果
                    sv.invalidate();
                }
            }
        }
    }
}
