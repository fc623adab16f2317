/*
 * Switches the mask editor to add mode on click. If the SplashContainerView exists, it gets
 * setAddMode(true). The activity's mode buttons are then reset, and this button is marked selected
 * with white text. Erase and move mode use sibling listeners with the same steps.
 */
package app.cut.mask;

import android.graphics.Color;
import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;

/**
 * 功能描述：添加模式点击监听器
 *
 * 本类实现了View.OnClickListener接口，处理蒙版编辑中"添加模式"按钮的点击事件，
 * 将编辑模式切换为添加模式，并更新按钮选中状态和文本颜色。
 */
public class AddModeClickListener implements View.OnClickListener {

    // 宿主Activity（ManualAdjustMaskActivity）的引用，用于访问Activity中的UI组件和资源
    public final ManualAdjustMaskActivity activity;

    /**
     * 构造函数，初始化添加模式点击监听器
     *
     * @param activity 宿主Activity实例（ManualAdjustMaskActivity）
     */
    public AddModeClickListener(ManualAdjustMaskActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件回调方法，当用户点击"添加模式"按钮时触发
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // A missing container only skips the mode change; the button updates below still run.
        if (activity.splashContainer != null) {
            // 设置为添加模式，true表示添加蒙版区域，false为擦除模式
            activity.splashContainer.setAddMode(true);
        }

        // The reset runs before this button is marked, so whatever it clears, the selected state
        // and white text set next are the ones that remain.
        activity.resetModeButtons();

        // 更新按钮选中状态
        activity.addModeButton.setSelected(true);

        // 将文本颜色设置为白色
        activity.addModeText.setTextColor(Color.WHITE);
    }
}
