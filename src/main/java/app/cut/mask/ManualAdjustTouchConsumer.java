package app.cut.mask;

import android.view.MotionEvent;
import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;

/**
 * 功能描述：手动调整蒙版界面的触摸事件拦截器类
 *
 * 本类实现了View.OnTouchListener接口，消费所有触摸事件，防止事件穿透到底层视图。
 */
public class ManualAdjustTouchConsumer implements View.OnTouchListener {

    /**
     * 构造函数，参数未被使用
     *
     * @param activity 手动调整蒙版Activity实例（ManualAdjustMaskActivity）
     */
    public ManualAdjustTouchConsumer(ManualAdjustMaskActivity activity) {
    }

    /**
     * 触摸事件处理方法，消费所有触摸事件
     *
     * @param v       被触摸事件作用的视图组件
     * @param event   触摸事件对象
     * @return 始终返回true，表示消费了此触摸事件，阻止其继续传递
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true claims every gesture, so v's own click handling and the views underneath
        // receive no touches.
        return true;
    }
}
