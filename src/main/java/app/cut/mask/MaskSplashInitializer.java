/*
 * Prepares the mask editor's SplashView once the activity's layout is ready. It clears any old
 * bitmaps, then loads the static sourceBitmap and foreResultBitmap if the source is valid. It fits
 * the source to a width from b_2.f and to previewHeight to get a default scale. It then writes a
 * centring offset into both offset arrays and rebuilds the view matrix. Last, the loading view is
 * hidden and the content is shown, even when the container or bitmap is missing.
 */
package app.cut.mask;

import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.b_2;
import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;
import com.video.editor.effect.cut.effectnew.view.SplashContainerView;
import com.video.editor.effect.cut.effectnew.view.SplashView;

/**
 * 功能描述：蒙版初始化处理类
 *
 * 本类用于初始化手动调整蒙版的飞溅区域（Splash）：设置蒙版位图、按容器尺寸计算默认缩放和居中偏移，
 * 并控制相关UI组件的可见性。
 */
public class MaskSplashInitializer implements Runnable {

    // 宿主Activity（ManualAdjustMaskActivity）的引用，用于访问Activity中的UI组件和资源
    public final ManualAdjustMaskActivity activity;

    /**
     * 构造函数，初始化MaskSplashInitializer实例
     *
     * @param activity 宿主Activity实例（ManualAdjustMaskActivity）
     */
    public MaskSplashInitializer(ManualAdjustMaskActivity activity) {
        this.activity = activity;
    }

    /**
     * 执行蒙版飞溅区域的初始化操作
     */
    @Override
    public void run() {
        // Read once into a local; the container is null-checked before any use.
        SplashContainerView container = activity.splashContainer;
        if (container != null) {
            // 获取静态原图位图和前景结果位图
            Bitmap mask = ManualAdjustMaskActivity.sourceBitmap;
            Bitmap foregroundMask = ManualAdjustMaskActivity.foreResultBitmap;
            // 预览区域的最大高度
            int screenHeight = activity.previewHeight;

            // 清空视图内的位图，重置初始状态
            container.splashView.setBitmaps(null, null);

            // 检查位图是否有效（非空且未回收）
            if (mask != null && !mask.isRecycled()) {
                // A null foregroundMask is passed through as is; only the source bitmap is
                // checked.
                container.splashView.setBitmaps(mask, foregroundMask);
                // The container keeps the height used for this fit.
                container.previewHeight = screenHeight;

                // 按宽度适配，若高度超出则按高度适配，得到默认缩放比例
                float width = b_2.f(container.context);
                float fitHeight = mask.getHeight() * width / mask.getWidth();
                float maxHeight = screenHeight;
                // Width fit is used unless it overflows the height limit. For a 1000×2000 mask,
                // width 1080 and height 1500: fitHeight is 2160, which exceeds 1500, so scale =
                // 1500×1000/2000/1000 = 0.75. A 1000×1000 mask gives fitHeight 1080, within the
                // limit, so scale = 1080/1000 = 1.08.
                float scale = (fitHeight > maxHeight ? maxHeight * mask.getWidth() / mask.getHeight() : width) / mask.getWidth();
                container.splashView.setDefaultScale(scale);

                // 计算居中偏移
                float offsetY = (screenHeight - mask.getHeight()) / 2.0F * scale;
                // With the 1000×2000 example at scale 0.75, offsetX = (1080−1000)/2×0.75 = 30 and
                // offsetY = (1500−2000)/2×0.75 = −187.5.
                float offsetX = (width - mask.getWidth()) / 2.0F * scale;
                SplashView splashView = container.splashView;
                float[] offset = splashView.panOffset;
                // panOffset holds the current pan and receives the starting offset.
                offset[0] = offsetX;
                offset[1] = offsetY;
                float[] defaultOffset = splashView.unusedOffset;
                // The same values go into unusedOffset, so both arrays start equal.
                defaultOffset[0] = offsetX;
                defaultOffset[1] = offsetY;
                // The matrix must be rebuilt after scale and offsets change, or the view keeps
                // drawing with the old transform.
                splashView.updateMatrix();
                container.splashView.updateMatrix();
            }

            // 强制重绘飞溅区域容器
            activity.splashContainer.invalidate();
        }

        // These run whether or not a bitmap was loaded, so the loading screen always goes away.
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
    }
}
