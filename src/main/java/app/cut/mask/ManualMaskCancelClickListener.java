/*
 * Leaves the mask editor without saving by clearing isEditing and finishing the activity. Unlike
 * the done listener, it does not touch foreResultBitmap or isFirstEnter. Static state set before
 * this screen therefore carries over to the next visit.
 */
package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;

/**
 * 功能描述：蒙版编辑取消点击监听器
 *
 * 本类实现了View.OnClickListener接口，主要用于处理蒙版编辑界面中"取消"按钮的点击事件，
 * 负责关闭当前蒙版编辑界面。
 */
public class ManualMaskCancelClickListener implements View.OnClickListener {

    // 宿主Activity（ManualAdjustMaskActivity）的引用，用于访问Activity中的方法和资源
    public final ManualAdjustMaskActivity activity;

    /**
     * 构造函数，初始化蒙版编辑取消监听器
     *
     * @param activity 宿主Activity实例（ManualAdjustMaskActivity）
     */
    public ManualMaskCancelClickListener(ManualAdjustMaskActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件回调方法，当用户点击"取消"按钮时触发
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 将编辑标志位设为false
        activity.isEditing = false;

        // 结束当前Activity，不保存编辑结果
        activity.finish();
    }
}
