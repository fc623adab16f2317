/*
 * Handles a failed cut on the UI side. If maskBitmap is missing or recycled, a blank mask sized
 * like originBitmap is created. It then hides progress and, unless the activity is finishing, sets
 * autoCutFailed and opens manual adjustment. Last, it shows the cut button and the top OK bar
 * again. It repeats the steps of SpiralMaskResultListener's failure task as a standalone Runnable.
 */
package app.cut.mask;

import android.graphics.Bitmap;
import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;
import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;
import com.video.editor.effect.cut.mainvideo.R;

/**
 * 功能描述：抠图失败后的界面处理任务（SpiralResultDisplayTask）
 *
 * 本类实现了Runnable接口：确保蒙版位图存在、隐藏进度、转到手动调整蒙版流程并重新显示按钮。
 */
public class SpiralResultDisplayTask implements Runnable {

    // 宿主Activity（CutSpiralActivity）的引用，用于访问Activity中的UI组件、资源和方法
    public final CutSpiralActivity activity;

    /**
     * 构造函数，初始化SpiralResultDisplayTask实例
     *
     * @param activity 宿主Activity实例（CutSpiralActivity）
     */
    public SpiralResultDisplayTask(CutSpiralActivity activity) {
        // Views and bitmaps are all read through this activity reference.
        this.activity = activity;
    }

    @Override
    public void run() {
        // Ensure the mask bitmap is not null; if it is, create an empty one with the original bitmap's size
        if (activity.maskBitmap == null || activity.maskBitmap.isRecycled()) {
            // With no valid original, no mask is created and maskBitmap stays null.
            if (activity.originBitmap != null && !activity.originBitmap.isRecycled()) {
                activity.maskBitmap = Bitmap.createBitmap(
                        activity.originBitmap.getWidth(),
                        activity.originBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888
                );
            }
        }

        // Progress is hidden before any screen change.
        activity.hideProgress();

        // When the activity is finishing, the flag is left unset and the manual screen is not
        // opened.
        if (!activity.isFinishing()) {
            ManualAdjustMaskActivity.autoCutFailed = true;
            activity.openManualAdjust();
        }

        // These two views are shown again in every case, even while the activity is finishing.
        activity.findViewById(R.id.cutBtn).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.top_ok_container).setVisibility(View.VISIBLE);

    }
}
