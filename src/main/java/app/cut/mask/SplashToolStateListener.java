/*
 * Mirrors SplashView's tool states onto four toolbar controls: undo, redo, reset and position
 * reset. Each setter looks up a container and its icon by id and gives both the same enabled flag.
 * SplashUndoClickListener calls setReduEnabled and setUndoEnabled through the view's
 * controlStateListener.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;
import com.video.editor.effect.cut.effectnew.view.SplashView;
import com.video.editor.effect.cut.mainvideo.R;

/**
 * 功能描述：绘制工具控制状态监听器
 *
 * 本类实现了SplashView的控制状态监听接口，
 * 根据绘制状态启用或禁用界面中的功能按钮（撤销、重做、重置、位置重置）。
 */
public class SplashToolStateListener implements SplashView.ControlStateListener {

    // 宿主Activity（ManualAdjustMaskActivity）的引用，用于访问Activity中的UI组件和方法
    public final ManualAdjustMaskActivity activity;

    /**
     * 构造函数，初始化SplashToolStateListener实例
     *
     * @param activity 宿主Activity实例（ManualAdjustMaskActivity）
     */
    public SplashToolStateListener(ManualAdjustMaskActivity activity) {
        // Only the activity is stored; views are looked up again on each call.
        this.activity = activity;
    }

    /**
     * 设置撤销按钮的启用状态
     *
     * @param enabled 是否启用撤销按钮，true表示启用，false表示禁用
     */
    @Override
    public void setUndoEnabled(boolean enabled) {
        // 通过资源ID获取撤销按钮容器视图
        View undoContainer = activity.findViewById(R.id.splash_undu_container);
        // The container and the icon get the same flag, so their states never differ.
        undoContainer.setEnabled(enabled); // 设置容器是否可用

        // 同步设置撤销按钮图标视图的启用状态
        View undoView = activity.findViewById(R.id.splash_undo_view);
        // Icon follows its container.
        undoView.setEnabled(enabled);
    }

    /**
     * 设置重做按钮的启用状态
     *
     * @param enabled 是否启用重做按钮，true表示启用，false表示禁用
     */
    @Override
    public void setReduEnabled(boolean enabled) {
        // 通过资源ID获取重做按钮容器视图
        View reduContainer = activity.findViewById(R.id.splash_redu_container);
        // The container and the icon get the same flag, so their states never differ.
        reduContainer.setEnabled(enabled); // 设置容器是否可用

        // 同步设置重做按钮图标视图的启用状态
        View reduView = activity.findViewById(R.id.splash_redu_view);
        // Icon follows its container.
        reduView.setEnabled(enabled);
    }

    /**
     * 设置重置按钮的启用状态
     *
     * @param enabled 是否启用重置按钮，true表示启用，false表示禁用
     */
    @Override
    public void setResetEnabled(boolean enabled) {
        // 通过资源ID获取重置按钮容器视图
        View resetContainer = activity.findViewById(R.id.splash_reset_container);
        // The container and the icon get the same flag, so their states never differ.
        resetContainer.setEnabled(enabled); // 设置容器是否可用

        // 同步设置重置按钮图标视图的启用状态
        View resetView = activity.findViewById(R.id.splash_reset_view);
        // Icon follows its container.
        resetView.setEnabled(enabled);
    }

    /**
     * 设置位置重置按钮的启用状态
     *
     * @param enabled 是否启用位置重置按钮，true表示启用，false表示禁用
     */
    @Override
    public void setPosResetEnabled(boolean enabled) {
        // 通过资源ID获取位置重置按钮容器视图
        View posResetContainer = activity.findViewById(R.id.splash_pos_reset_container);
        // The container and the icon get the same flag, so their states never differ.
        posResetContainer.setEnabled(enabled); // 设置容器是否可用

        // 同步设置位置重置按钮图标视图的启用状态
        View posResetView = activity.findViewById(R.id.splash_pos_reset_view);
        // Icon follows its container.
        posResetView.setEnabled(enabled);
    }
}
