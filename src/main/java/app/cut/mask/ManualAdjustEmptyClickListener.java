package app.cut.mask;

import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;

/**
 * 功能描述：手动调整蒙版界面的空点击事件监听器类
 *
 * 本类实现了View.OnClickListener接口，点击时不执行任何操作。
 */
public class ManualAdjustEmptyClickListener implements View.OnClickListener {

    /**
     * 构造函数，参数未被使用
     *
     * @param activity 手动调整蒙版Activity实例（ManualAdjustMaskActivity）
     */
    public ManualAdjustEmptyClickListener(ManualAdjustMaskActivity activity) {
    }

    /**
     * 点击回调，不执行任何操作
     *
     * @param v 被点击的视图对象
     */
    @Override
    public void onClick(View v) {
    }
}
