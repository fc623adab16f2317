/*
 * Switches the mask editor to move mode on click. The mode buttons are reset first, then the
 * container gets setMoveMode(true) if it exists. The move button is then marked selected with
 * white text. Unlike add and erase, the reset here comes before the container call.
 */
package app.cut.mask;

import android.graphics.Color;
import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;

/**
 * 功能描述：移动模式点击监听器
 *
 * 本类实现了View.OnClickListener接口，处理蒙版编辑中"移动模式"按钮的点击事件，
 * 将编辑模式切换为移动模式，并更新按钮选中状态和文本颜色。
 */
public class MoveModeClickListener implements View.OnClickListener {

    // 宿主Activity（ManualAdjustMaskActivity）的引用，用于访问Activity中的UI组件和资源
    public final ManualAdjustMaskActivity activity;

    /**
     * 构造函数，初始化移动模式点击监听器
     *
     * @param activity 宿主Activity实例（ManualAdjustMaskActivity）
     */
    public MoveModeClickListener(ManualAdjustMaskActivity activity) {
        // Only the activity is kept; all views are read from it on each click.
        this.activity = activity;
    }

    /**
     * 点击事件回调方法，当用户点击"移动模式"按钮时触发
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // The reset runs before the move button is marked, so that button ends up as the one
        // selected.
        activity.resetModeButtons();

        // A missing container skips only the move flag; the button updates still run.
        if (activity.splashContainer != null) {
            // 开启移动模式
            activity.splashContainer.setMoveMode(true);
        }

        // 更新按钮选中状态
        activity.moveModeButton.setSelected(true);

        // 将文本颜色设置为白色
        activity.moveModeText.setTextColor(Color.WHITE);
    }
}
