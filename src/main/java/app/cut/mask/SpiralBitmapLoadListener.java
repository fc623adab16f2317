/*
 * Receives a loaded effect bitmap and shows it in effectImageView. Every UI change goes through
 * runOnUiThread. The previous effectBitmap is recycled, and an immutable result is replaced by a
 * mutable ARGB_8888 copy. Both the success and failure paths end by clearing isEffectLoading and
 * hiding the progress indicator.
 */
package app.cut.mask;

import android.graphics.Bitmap;
import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;

import imageutil.ImageLoader;

/**
 * 功能描述：位图加载完成时的回调监听器类
 *
 * 本类实现了位图加载完成回调接口，将加载完成的位图切换到主线程（UI线程）处理，
 * 对位图的可用性和可写性进行检查，并将可写位图显示到效果视图上。
 */
public class SpiralBitmapLoadListener implements ImageLoader.LoadCallback {

    // 宿主Activity（CutSpiralActivity）的引用，用于访问Activity中的UI组件和资源
    public final CutSpiralActivity activity;

    /**
     * 构造函数，初始化位图加载监听器
     *
     * @param activity 宿主Activity实例（CutSpiralActivity）
     */
    public SpiralBitmapLoadListener(CutSpiralActivity activity) {
        // The activity's effectBitmap, effectImageView and loading flag are shared with the code
        // that starts the load.
        this.activity = activity;
    }

    /**
     * 位图加载完成的回调方法，通过runOnUiThread切换到UI线程处理UI更新
     *
     * @param loaded 加载完成的位图对象，可能为null
     */
    @Override
    public void onBitmapLoaded(Bitmap loaded) {
        // 空值和已回收状态检查：如果位图为null或已被回收，直接返回，不做处理
        if (loaded == null || loaded.isRecycled()) {
            // Before returning, a UI task resets isEffectLoading and hides the progress indicator.
            activity.runOnUiThread(new Runnable() {
                // Posted rather than run here, so the flag and progress view change on the UI
                // thread.
                @Override
                public void run() {
                    activity.isEffectLoading = false;
                    activity.hideProgress();
                }
            });
            // The failure path touches neither effectBitmap nor the image view; the previous
            // effect stays shown.
            return;
        }

        // 切换到UI线程执行后续操作
        activity.runOnUiThread(new Runnable() {
            // The bitmap is checked again inside the task because it may be recycled between
            // posting and running.
            @Override
            public void run() {
                // 二次检查位图的可用性
                if (loaded != null && !loaded.isRecycled()) {
                    // 清理原有位图显示
                    activity.effectImageView.setImageBitmap(null);

                    // 释放原有可写位图占用的内存：如果原有可写位图存在且未回收，进行回收操作
                    if (activity.effectBitmap != null && !activity.effectBitmap.isRecycled()) {
                        // The view is cleared first, so it no longer holds the old bitmap when
                        // that bitmap is recycled.
                        activity.effectBitmap.recycle();
                    }

                    // Nulled so no recycled bitmap stays reachable, even if the new one is not
                    // set.
                    activity.effectBitmap = null;

                    // 处理位图可写性：如果加载的位图是可写的（Mutable），直接使用；否则创建可写副本
                    if (loaded.isMutable()) {
                        // A mutable bitmap is taken over directly; effectBitmap then owns it.
                        activity.effectBitmap = loaded;
                    } else {
                        // The copy becomes the owned bitmap, and the immutable original is
                        // recycled right after.
                        activity.effectBitmap = loaded.copy(Bitmap.Config.ARGB_8888, true);
                        loaded.recycle(); // 原始位图使用完毕后回收，释放内存
                    }

                    // 更新ImageView显示：设置处理后的可写位图到界面
                    activity.effectImageView.setImageBitmap(activity.effectBitmap);
                    activity.effectImageView.setVisibility(View.VISIBLE);

                    // Refreshes the effect list so it reflects the effect now shown.
                    activity.effectAdapter.notifyDataSetChanged(); // 通知适配器数据更新

                    // 按位图尺寸调整显示
                    activity.adjustImageSize(activity.effectBitmap.getWidth(), activity.effectBitmap.getHeight(), true);
                }

                // 任务完成后的收尾操作：重置加载状态并隐藏进度指示器
                activity.isEffectLoading = false;
                // Runs even when the second check fails, so the loading state is always cleared.
                activity.hideProgress();
            }
        });
    }
}
