/*
 * Handles the segmentation outcome for CutSpiralActivity. On success, the returned mask is applied
 * to originBitmap with DST_IN, and the masked image replaces maskBitmap. Under maskLock, an empty
 * maskRect is recomputed from the non-transparent bounds. A fully transparent mask is discarded
 * and throws. Otherwise createCutBitmap runs on the UI thread and the cut view is updated. On
 * failure, a blank mask sized like the original is ensured, the static autoCutFailed flag is set
 * and manual adjustment opens.
 */
package app.cut.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;
import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;
import com.video.editor.effect.cut.mainvideo.R;

import imageutil.BitmapBounds;
import imageutil.Segmentation;

/**
 * 功能描述：蒙版处理结果监听器类
 *
 * 本类实现了抠图完成后的回调逻辑：将蒙版与原图合并、校验蒙版的非透明区域、生成并显示抠图预览，
 * 失败时转到手动调整蒙版流程。
 */
public class SpiralMaskResultListener implements Segmentation.ResultListener {

    // 宿主Activity（CutSpiralActivity）的引用，用于访问Activity中的UI组件、资源和方法
    public final CutSpiralActivity activity;

    /**
     * 构造函数，初始化蒙版处理结果监听器
     *
     * @param activity 宿主Activity实例（CutSpiralActivity）
     */
    public SpiralMaskResultListener(CutSpiralActivity activity) {
        // All state read and written here lives on the activity.
        this.activity = activity;
    }

    /**
     * 抠图失败回调
     *
     * @param e 导致失败的异常对象
     */
    @Override
    public void onMaskFailure(Exception e) {
        // Logged with the exception before the UI work is posted.
        Log.e("kqrtest", "onFailure: ", e);
        // The failure steps run on the UI thread, since they change views and open another screen.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 确保蒙版位图不为 null：如果为 null，按原图尺寸创建一个空白蒙版位图
                if (activity.maskBitmap == null || activity.maskBitmap.isRecycled()) {
                    // A blank mask is made only from a valid original; otherwise maskBitmap stays
                    // null.
                    if (activity.originBitmap != null && !activity.originBitmap.isRecycled()) {
                        activity.maskBitmap = Bitmap.createBitmap(
                                activity.originBitmap.getWidth(),
                                activity.originBitmap.getHeight(),
                                Bitmap.Config.ARGB_8888
                        );
                    }
                }

                activity.hideProgress();
                // Manual adjustment is skipped while the activity is finishing, but progress is
                // still hidden and the buttons are still restored.
                if (!activity.isFinishing()) {
                    // ManualMaskDoneClickListener reads this flag to require a drawing before
                    // saving.
                    ManualAdjustMaskActivity.autoCutFailed = true;
                    activity.openManualAdjust();
                }
                // 重新显示按钮
                activity.findViewById(R.id.cutBtn).setVisibility(View.VISIBLE);
                // Both the cut button and the top OK bar are shown again whether or not manual
                // adjustment opened.
                activity.findViewById(R.id.top_ok_container).setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 抠图成功回调
     *
     * @param bmp 抠图生成的蒙版位图
     */
    @Override
    public void onMaskResult(Bitmap bmp) {
        // 合并原图与蒙版：通过PorterDuff.Mode.DST_IN模式将原图与蒙版叠加，
        // 仅保留蒙版中非透明区域对应的原图内容
        if (bmp != null && !bmp.isRecycled()) {
            // 创建一个与原图同尺寸的位图，用于存放叠加后的结果
            Bitmap output = Bitmap.createBitmap(activity.originBitmap.getWidth(), activity.originBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The output has the original's size; the mask is drawn at identity, so only its
            // overlap with the original counts.
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            // No xfermode means normal source-over drawing, so the original is copied as is.
            paint.setXfermode(null);

            // 绘制原图
            canvas.drawBitmap(activity.originBitmap, new Matrix(), paint);

            // 设置DST_IN混合模式，使蒙版作为遮罩
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            // 绘制蒙版（作为遮罩）
            canvas.drawBitmap(bmp, new Matrix(), paint);

            // 清除Xfermode
            paint.setXfermode(null);

            // From here on maskBitmap is the masked image, not the raw segmentation output.
            activity.maskBitmap = output;
            // maskRect and maskBitmap are checked and changed together under maskLock.
            synchronized (activity.maskLock) {
                Rect rect = activity.maskRect;
                boolean isValid = true;
                // Bounds are recomputed only when maskRect is null or has zero or negative width
                // or height. For example, (10,10,10,50) has width 0 and is recomputed, while a
                // non-empty rect is kept as is.
                if (rect == null || (rect.right - rect.left <= 0) || (rect.bottom - rect.top <= 0)) {
                    // 计算蒙版的非透明边界
                    Rect temp = BitmapBounds.getNonTransparentBounds(activity.maskBitmap);
                    activity.maskRect = temp;
                    // Empty bounds mean no pixel survived the mask, so the mask is recycled and
                    // nulled.
                    if ((temp.right - temp.left <= 0) || (temp.bottom - temp.top <= 0)) {
                        isValid = false;
                        // 如果无效，清理无效的蒙版位图
                        if (activity.maskBitmap != null && !activity.maskBitmap.isRecycled()) {
                            activity.maskBitmap.recycle();
                        }
                        activity.maskBitmap = null;
                    }
                }
                if (!isValid) {
                    // Thrown inside the lock after cleanup; the UI task below is never posted.
                    throw new RuntimeException("checkMaskRect error");
                }
            }

            // 切换到UI线程更新：将预览效果显示到界面
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 由原图和蒙版生成抠图结果
                    activity.cutBitmap = CutSpiralActivity.createCutBitmap(activity, activity.originBitmap, activity.maskBitmap);
                    // A failed cut hides the cut view with no bitmap; a good one is shown with
                    // showCutResult(true).
                    if (activity.cutBitmap == null || activity.cutBitmap.isRecycled()) {
                        activity.onCutFailed();
                        activity.cutBitmap = null;
                        activity.cutImageView.setImageBitmap(null);
                        activity.cutImageView.setVisibility(View.INVISIBLE);
                    } else {
                        // 预览抠图效果
                        activity.cutImageView.setImageBitmap(activity.cutBitmap);
                        activity.cutImageView.setVisibility(View.VISIBLE);
                        activity.showCutResult(true);
                    }

                    // Progress is hidden after either branch.
                    activity.hideProgress();
                }
            });
        } else {
            // A null or recycled mask throws without changing maskBitmap or the views.
            throw new RuntimeException("result mask error");
        }
    }
}
