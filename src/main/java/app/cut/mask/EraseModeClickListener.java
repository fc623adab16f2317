/*
 * Switches the mask editor to erase mode on click. If the SplashContainerView exists, it gets
 * setAddMode(false). The activity's mode buttons are then reset, and the erase button is marked
 * selected with white text. It mirrors the add-mode listener, differing only in the flag and the
 * views it marks.
 */
package app.cut.mask;

import android.graphics.Color;
import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;

/**
 * 功能描述：擦除模式点击监听器
 *
 * 本类实现了View.OnClickListener接口，处理蒙版编辑中"擦除模式"按钮的点击事件，
 * 将编辑模式切换为擦除模式，并更新按钮选中状态和文本颜色。
 */
public class EraseModeClickListener implements View.OnClickListener {

    // 宿主Activity（ManualAdjustMaskActivity）的引用，用于访问Activity中的UI组件和资源
    public final ManualAdjustMaskActivity activity;

    /**
     * 构造函数，初始化擦除模式点击监听器
     *
     * @param activity 宿主Activity实例（ManualAdjustMaskActivity）
     */
    public EraseModeClickListener(ManualAdjustMaskActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件回调方法，当用户点击"擦除模式"按钮时触发
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // A missing container only skips the mode change; the button updates below still run.
        if (activity.splashContainer != null) {
            // 设置为擦除模式，false表示擦除蒙版区域，true为添加模式
            activity.splashContainer.setAddMode(false);
        }

        // The reset runs before the erase button is marked, so its selected state and white text
        // are applied last and stay.
        activity.resetModeButtons();

        // 更新按钮选中状态
        activity.eraseModeButton.setSelected(true);

        // 将文本颜色设置为白色
        activity.eraseModeText.setTextColor(Color.WHITE);
    }
}
