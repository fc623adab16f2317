/*
 * Draws a source image over a background chosen by type: white with a dark fade at the top for 0,
 * and a stretched bitmap from the resource folder for 1. applyConfig supplies the folder-relative
 * paths and type, and setBitmap supplies the image and marks its grayscale copy stale. onDraw fits
 * a matrix once, then drawContent blends the source, an optional frame mask and a screened
 * grayscale copy inside an offscreen layer. createSnapshot reruns drawContent into a new bitmap.
 */
package com.video.editor.effect.cut.effectnew.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.effect.SplashAnimationHandler;

import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;

import imageutil.BitmapLoader;

import java.io.File;

import org.json.JSONObject;

public class StuffBodyView extends View implements SplashAnimationHandler {

    /**
     * 捕获视图操作并用于操作
     */
    public TouchTransformHandler gestureDetector;
    /**
     * 依据该矩阵渲染
     */
    public Matrix baseMatrix;
    /**
     * 笔刷
     */
    public Paint paint = new Paint();
    /**
     * 源文件
     */
    public Bitmap sourceBitmap;
    /**
     * 去底部的框
     */
    public Bitmap backBitmap;
    /**
     * 遮罩层
     */
    public Bitmap maskBitmap;
    /**
     * 上层图片
     */
    public Bitmap filteredBitmap;
    /**
     * 颜色处理
     */
    public ColorMatrixColorFilter colorFilter;
    /**
     * 资源存放处
     */
    public String basePath;
    /**
     * 外框在图片的大小
     */
    public RectF frameRect;

    /**
     * Frame image under basePath that the mask is built from; when it is empty, no mask is built.
     */
    public String backPath;
    /**
     * Image under basePath that is drawn full size as the type 1 background.
     */
    public String bgPath;
    /**
     * 0 draws white with a top shade, 1 draws bgBitmap, and any other value draws no background.
     */
    public int type;
    public Bitmap bgBitmap;
    /**
     * Set by setBitmap so that the next drawContent rebuilds filteredBitmap; cleared there.
     */
    public boolean dirty = false;
    /**
     * Shared modes: each use sets one on paint and resets it to null afterwards, since paint is
     * reused for every draw.
     */
    public PorterDuffXfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    public PorterDuffXfermode screenMode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);

    public StuffBodyView(Context context) {
        super(context);
        initPaint();
    }

    public StuffBodyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StuffBodyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    public void setExportListener(final EffectView.EffectCallback callback) {

    }

    @Override
    public void applyConfig(String basePath, String configValue) {
        try {
            this.basePath = basePath;
            // basePath is stored first, so invalid JSON keeps the new folder but the old paths and
            // type; each key below falls back on its own, to empty or 0.
            JSONObject data = new JSONObject(configValue);
            try {
                backPath = data.getString("backPath");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                backPath = "";
            }

            try {
                bgPath = data.getString("bgPath");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                bgPath = "";
            }

            try {
                type = Integer.valueOf(data.getString("type"));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                type = 0;
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void bindResource(EffectRes res, Bitmap sourceBitmap, Bitmap targetBitmap, Rect outRect) {

    }

    /**
     * Output is cutSize wide with the view's aspect ratio: a 1080x1920 view and cutSize 540 give
     * 540/(1080/1920)=960 rows, and baseMatrix is post-scaled by 540/1080=0.5. Returns null if the
     * view is unmeasured or drawing throws.
     */
    @Override
    public Bitmap createSnapshot(int cutSize) {
        try {
            int width = getWidth();
            int height = getHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            Bitmap snapshotBitmap = Bitmap.createBitmap(cutSize, (int) (cutSize / ((float) width / height)), Bitmap.Config.ARGB_8888);
            Canvas snapshotCanvas = new Canvas(snapshotBitmap);
            Matrix matrix = new Matrix();
            // Without baseMatrix the identity is used, so the source draws at its own pixel size.
            if (baseMatrix != null) {
                matrix.set(baseMatrix);
                float s = cutSize / (width * 1.0f);
                matrix.postScale(s, s);
            }
            drawContent(snapshotCanvas, matrix, snapshotBitmap.getWidth(), snapshotBitmap.getHeight());
            return snapshotBitmap;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * baseMatrix is not reset, so the fit computed for the first image stays in use.
     */
    @Override
    public void setBitmap(Bitmap originalBmp) {
        sourceBitmap = originalBmp;
        dirty = true;
        invalidate();
    }

    /**
     * frameRect is in source pixels; it only counts if baseMatrix has not been computed yet.
     */
    @Override
    public void setBitmapWithRect(Bitmap originalBmp, RectF paddingRect) {
        frameRect = paddingRect;
        sourceBitmap = originalBmp;
        dirty = true;
        invalidate();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public EffectRes getRes() {
        return null;
    }

    @Override
    public String getVideoSavePath() {
        return "";
    }

    /**
     * 在程序初始化时，需要调用
     */
    public final void initPaint() {
        // Saturation 0 makes colorFilter draw any bitmap in grayscale.
        try {
            gestureDetector = new TouchTransformHandler(new StuffBodyTransformListener(this));
            paint.setDither(true);
            paint.setAntiAlias(true);
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0.0f);
            colorFilter = new ColorMatrixColorFilter(cm);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The background goes straight onto dstCanvas; the rest runs in a layer, so the blend modes
     * see only the source and each other, not the background.
     */
    public final void drawContent(Canvas dstCanvas, Matrix matrix, int dstWidth, int dstHeight) {
        if (type == 0) {
            dstCanvas.drawColor(Color.WHITE);
            // CLAMP keeps everything below one third clear, so the full-size rect only shades the
            // top band.
            paint.setShader(new LinearGradient(dstWidth / 2f, 0f, dstWidth / 2f, dstHeight / 3f, new int[]{0x88000000, 0x00000000}, new float[]{0, 1f}, Shader.TileMode.CLAMP));
            dstCanvas.drawRect(0, 0, dstWidth, dstHeight, paint);
            paint.setShader(null);
        } else if (type == 1) {
            // Cached; a failed load stays null and is retried on each draw.
            if (bgBitmap == null || bgBitmap.isRecycled()) {
                if (!TextUtils.isEmpty(bgPath)) {
                    bgBitmap = BitmapLoader.loadBitmap(getContext(), basePath + File.separator + bgPath);
                }
            }
            if (bgBitmap != null) {
                dstCanvas.drawBitmap(bgBitmap, null, new RectF(0, 0, dstWidth, dstHeight), paint);
            }
        }
        if (sourceBitmap == null) {
            return;
        }
        // A recycled source is replaced from just.tmp in the external files folder; if that fails,
        // nothing more is drawn.
        if (sourceBitmap.isRecycled()) {
            try {
                sourceBitmap = BitmapLoader.loadFileBitmap(getContext(), getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "just.tmp");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        // 1.画原图
        // 2.处理之后画上去
        int saveCount = dstCanvas.saveLayer(0, 0, dstWidth, dstHeight, null, Canvas.ALL_SAVE_FLAG);
        dstCanvas.drawBitmap(sourceBitmap, matrix, paint);
        if (backBitmap == null || backBitmap.isRecycled()) {
            if (!TextUtils.isEmpty(backPath)) {
                backBitmap = BitmapLoader.loadBitmap(getContext(), basePath + File.separator + backPath);
            }
        }
        if (backBitmap != null) {
            // 使用同一个遮罩
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                // Built once at the first destination's size and stretched to later ones, such as
                // snapshots.
                Bitmap mask = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
                Canvas temp = new Canvas(mask);
                // 画框
                temp.drawBitmap(backBitmap, null, new RectF(0, 0, dstWidth, dstHeight), paint);
                // 用渐变清空上半部分
                paint.setShader(new LinearGradient(dstWidth / 2f, 0f, dstWidth / 2f, dstHeight, new int[]{0x00000000, 0x00000000, 0xFFFFFFFF, 0xFFFFFFFF}, new float[]{0, 0.45f, 0.55f, 1f}, Shader.TileMode.CLAMP));
                // DST_IN with a gradient that is clear to 45% and opaque from 55% keeps the frame
                // only in the lower part: at 1920 rows it fades in between rows 864 and 1056.
                paint.setXfermode(dstInMode);
                temp.drawRect(0, 0, mask.getWidth(), mask.getHeight(), paint);
                paint.setShader(null);
                paint.setXfermode(null);
                maskBitmap = mask;
            }
        }
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            // SRC_IN keeps the mask's pixels only where the source drew alpha, so the frame fills
            // the image outline and the area above the fade goes clear.
            paint.setXfermode(srcInMode);
            dstCanvas.drawBitmap(maskBitmap, null, new RectF(0, 0, dstWidth, dstHeight), paint);
            paint.setXfermode(null);
        }

        // Same size as the source, so the same matrix lays it exactly over the source.
        if (filteredBitmap == null || filteredBitmap.isRecycled() || dirty) {
            dirty = false;
            Bitmap filtered = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(filtered);
            paint.setColorFilter(colorFilter);
            temp.drawBitmap(sourceBitmap, null, new RectF(0, 0, filtered.getWidth(), filtered.getHeight()), paint);
            paint.setColorFilter(null);
            filteredBitmap = filtered;
        }
        if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
            // 灰度图以SCREEN模式叠加
            paint.setXfermode(screenMode);
            // SCREEN gives s + d - s*d per channel, which brightens the frame and shows the gray
            // image alone where the layer is clear.
            dstCanvas.drawBitmap(filteredBitmap, matrix, paint);
            paint.setXfermode(null);
        }
        dstCanvas.restoreToCount(saveCount);
    }

    /**
     * 根据控件大小，图片原始大小计算
     */
    public final void updateBaseMatrix(int width, int height) {
        // Computed once, from the first usable source and view size.
        if (sourceBitmap == null || sourceBitmap.isRecycled() || baseMatrix != null) {
            return;
        }
        boolean hasPadding = false;
        int co_tw;
        int co_th;
        if (frameRect != null && frameRect.width() > 0 && frameRect.height() > 0) {
            hasPadding = true;
            co_tw = (int) (frameRect.width());
            co_th = (int) (frameRect.height());
        } else {
            co_tw = sourceBitmap.getWidth();
            co_th = sourceBitmap.getHeight();
        }
        baseMatrix = new Matrix();
        // Fits at 90%, centered across and resting on the bottom: 500x500 content in a 1000x2000
        // view gives scale min(2,4)*0.9=1.8, x=(1000-900)/2=50, y=2000-900=1100.
        float scale = Math.min(width * 1.0f / co_tw, height * 1.0f / co_th);
        scale *= 0.9f;
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((width - co_tw * scale) / 2, (height - co_th * scale));
        if (hasPadding) {
            RectF move = new RectF(frameRect);
            baseMatrix.mapRect(move);
            // With a frameRect, the image is shifted so the mapped rect's center lands on the view
            // center, replacing the bottom alignment.
            baseMatrix.postTranslate(-(move.centerX() - width / 2f), -(move.centerY() - height / 2f));
        }
    }

    /**
     * updateBaseMatrix runs first so the first draw already has a fit; errors are printed and the
     * frame is skipped.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            int width = getWidth();
            int height = getHeight();
            if (width <= 0 || height <= 0) {
                return;
            }
            updateBaseMatrix(width, height);
            drawContent(canvas, baseMatrix, width, height);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Gestures go to the handler built in initPaint; if it throws, the event is refused.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return gestureDetector.onTouchEvent(event);
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
