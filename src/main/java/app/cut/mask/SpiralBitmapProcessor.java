/*
 * Handles the source image once it is loaded. Odd widths or heights are cut down to even sizes by
 * copying into a new ARGB_8888 bitmap. The result is stored as originBitmap, and
 * onOriginBitmapReady is queued on workHandler. On uiHandler, the original is shown and scaled. If
 * a valid maskBitmap already exists, the cut result is built after 3000 ms. Otherwise the progress
 * text is shown and startAutoCut begins. The work task and the UI task are posted to different
 * handlers, so their relative order is not fixed.
 */
package app.cut.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;

import imageutil.ImageLoader;

/**
 * 功能描述：原图加载完成后的处理回调类
 *
 * 本类实现了位图加载回调接口，主要用于处理加载完成的原图：
 * 1. 将位图裁剪为偶数宽高
 * 2. 保存为原图并通知Activity
 * 3. 已有蒙版时延迟生成抠图结果，否则启动自动抠图
 */
public class SpiralBitmapProcessor implements ImageLoader.LoadCallback {

    // 宿主Activity（CutSpiralActivity）的引用，用于更新UI、控制流程和访问资源
    public final CutSpiralActivity activity;

    /**
     * 构造函数，初始化位图处理器
     *
     * @param activity 宿主Activity实例（CutSpiralActivity）
     */
    public SpiralBitmapProcessor(CutSpiralActivity activity) {
        this.activity = activity;
    }

    /**
     * 位图加载完成回调方法
     *
     * @param loadedBitmap 异步加载完成后返回的位图
     */
    @Override
    public void onBitmapLoaded(Bitmap loadedBitmap) {
        // 空值和已回收状态检查：如果位图无效，隐藏加载提示后返回
        if (loadedBitmap == null || loadedBitmap.isRecycled()) {
            // Only the progress view is hidden; originBitmap and the other fields keep their
            // previous values.
            activity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.hideProgress();
                }
            });
            return;
        }

        // 确保位图尺寸为偶数
        int _w = loadedBitmap.getWidth();
        int _h = loadedBitmap.getHeight();
        // Each remainder is 0 or 1, and subtracting it makes the size even.
        int ow = _w % 2;
        int oh = _h % 2;
        _w = _w - ow;
        _h = _h - oh;

        // 如果需要调整尺寸，创建新的位图并绘制，然后回收原始位图
        Bitmap processedBitmap = loadedBitmap;
        // Even-sized bitmaps skip the copy and keep their own config.
        if (ow > 0 || oh > 0) {
            processedBitmap = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888);

            Canvas cCanvas = new Canvas(processedBitmap);
            // ow/2 and oh/2 are integer divisions of 0 or 1, so they are always 0. The source
            // therefore starts at the corner, and the last column or row is dropped. For 1081×721,
            // the source is (0,0,1080,720), drawn 1:1 into a 1080×720 bitmap.
            Rect rcSrc = new Rect(ow / 2, oh / 2, _w, _h);
            Rect rcDst = new Rect(0, 0, _w, _h);
            cCanvas.drawBitmap(loadedBitmap, rcSrc, rcDst, null);

            // Recycled only after drawBitmap has copied its pixels.
            loadedBitmap.recycle(); // 回收原始位图
        }

        // 赋值给成员变量，成为原图
        activity.originBitmap = processedBitmap;

        // Queued on the work handler's thread, independent of the UI posts below.
        activity.workHandler.post(new Runnable() {
            @Override
            public void run() {
                CutSpiralActivity.onOriginBitmapReady(activity);
            }
        });

        // 检查是否已有蒙版位图
        if (activity.maskBitmap != null && !activity.maskBitmap.isRecycled()) {
            // 已有蒙版：显示原图后，延迟3秒生成并显示抠图结果
            activity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The check runs at post time, since originBitmap may have been replaced or
                    // recycled since it was set.
                    if (activity.originBitmap == null || activity.originBitmap.isRecycled()) {
                        activity.originImageView.setImageBitmap(null);
                    } else {
                        // 正常显示位图
                        activity.originImageView.setImageBitmap(activity.originBitmap);
                        // 按位图尺寸调整显示
                        activity.adjustImageSize(activity.originBitmap.getWidth(), activity.originBitmap.getHeight(), false);
                    }

                    // The cut result is built 3000 ms after the original is shown, on the UI
                    // handler. It uses whatever originBitmap and maskBitmap hold at that moment.
                    activity.uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.hideProgress();

                            // 由原图和蒙版生成抠图结果
                            activity.cutBitmap = CutSpiralActivity.createCutBitmap(activity, activity.originBitmap, activity.maskBitmap);

                            // A null or recycled result calls onCutFailed and hides the cut view
                            // with no bitmap. A valid result is shown instead.
                            if (activity.cutBitmap == null || activity.cutBitmap.isRecycled()) {
                                activity.onCutFailed();
                                activity.cutBitmap = null;
                                activity.cutImageView.setImageBitmap(null);
                                activity.cutImageView.setVisibility(View.INVISIBLE);

                            } else {
                                activity.cutImageView.setImageBitmap(activity.cutBitmap);
                                activity.cutImageView.setVisibility(View.VISIBLE);
                                activity.showCutResult(true);
                            }
                        }
                    }, 3000); // 延迟3秒
                }
            });
        } else {
            // 没有蒙版：显示原图后启动自动抠图
            activity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (activity.originBitmap == null || activity.originBitmap.isRecycled()) {
                        activity.originImageView.setImageBitmap(null);
                    } else {
                        // 正常显示位图
                        activity.originImageView.setImageBitmap(activity.originBitmap);
                        // 按位图尺寸调整显示
                        activity.adjustImageSize(activity.originBitmap.getWidth(), activity.originBitmap.getHeight(), false);
                    }

                    // The cut view is hidden until auto cut produces a result.
                    activity.cutImageView.setVisibility(View.INVISIBLE);
                    activity.showProgress("Auto process ...");

                    // 执行自动抠图操作，生成蒙版
                    activity.startAutoCut();
                }
            });
        }
    }
}
