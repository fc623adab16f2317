/*
 * Composes an effect picture in three layers: the back picture stretched over the whole area, the
 * cut-out bitmap placed by transformMatrix, and the front picture stretched on top. bindResource
 * loads the layers from an EffectRes, and setBitmap or setBitmapWithRect swap the cut-out and
 * redraw. transformMatrix is created lazily by ensureMatrix on the first draw or snapshot, once a
 * cut-out and a size exist; after that, the gesture listener changes it. createSnapshot replays
 * the same drawing at another width, so the export matches the screen.
 */
package com.video.editor.effect.cut.effectnew.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;

import app.effect.SplashAnimationHandler;

/**
 * The cut-out between an effect's back and front pictures; fingers move, turn and scale the
 * cut-out. Without pictures the cut-out stands on a transparent ground.
 */
public class BackForeWithFilterView extends View implements SplashAnimationHandler {
    public EffectRes res;
    public Bitmap backBitmap;
    public Bitmap foreBitmap;
    public Bitmap cutBitmap;
    /** Where the cut-out is drawn, changed by the gestures. */
    public Matrix transformMatrix;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final TouchTransformHandler gestureDetector = new TouchTransformHandler(new MatrixGestureListener(this));

    public BackForeWithFilterView(Context context) {
        super(context);
    }

    @Override
    public void bindResource(EffectRes res, Bitmap sourceBitmap, Bitmap targetBitmap, Rect outRect) {
        this.res = res;
        this.cutBitmap = targetBitmap;
        // Cleared first so the layers of a previously bound effect do not linger when the new
        // effect has no back or front path.
        backBitmap = null;
        foreBitmap = null;
        if (res.getBgPath() != null) {
            backBitmap = res.getBgBitmap(getContext());
        }
        if (res.getFgPath() != null) {
            foreBitmap = res.getFgBitmap(getContext());
        }
    }

    @Override
    public void applyConfig(String basePath, String configValue) {
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        cutBitmap = bitmap;
        invalidate();
    }

    @Override
    public void setBitmapWithRect(Bitmap bitmap, RectF paddingRect) {
        cutBitmap = bitmap;
        invalidate();
    }

    /** Fits the cut-out into the view, centred, the first time the view has a size. */
    public final void ensureMatrix(int width, int height) {
        // Runs only while the matrix is null, so later resizes keep the placement the gestures
        // made. Example: a 1080x1920 view and a 500x1000 cut-out give scale min(2.16, 1.92) =
        // 1.92, size 960x1920 and offset (60, 0).
        if (transformMatrix == null && cutBitmap != null && width > 0 && height > 0) {
            float scale = Math.min((float) width / cutBitmap.getWidth(), (float) height / cutBitmap.getHeight());
            transformMatrix = new Matrix();
            transformMatrix.postScale(scale, scale);
            transformMatrix.postTranslate((width - cutBitmap.getWidth() * scale) / 2f, (height - cutBitmap.getHeight() * scale) / 2f);
        }
    }

    /** Draws back picture, cut-out and front picture onto a canvas of the given size. */
    public final void drawContent(Canvas canvas, Matrix matrix, int width, int height) {
        RectF all = new RectF(0, 0, width, height);
        // A null source rect stretches the whole picture to the area, whatever its aspect;
        // recycled bitmaps are skipped because drawing them throws.
        if (backBitmap != null && !backBitmap.isRecycled()) {
            canvas.drawBitmap(backBitmap, null, all, paint);
        }
        if (cutBitmap != null && !cutBitmap.isRecycled()) {
            canvas.drawBitmap(cutBitmap, matrix, paint);
        }
        if (foreBitmap != null && !foreBitmap.isRecycled()) {
            canvas.drawBitmap(foreBitmap, null, all, paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        ensureMatrix(getWidth(), getHeight());
        if (transformMatrix != null) {
            drawContent(canvas, transformMatrix, getWidth(), getHeight());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public Bitmap createSnapshot(int cutSize) {
        int width = getWidth();
        int height = getHeight();
        ensureMatrix(width, height);
        // Returns null before layout, or before any cut-out exists.
        if (width <= 0 || height <= 0 || transformMatrix == null) {
            return null;
        }
        // Example: a 1080x1920 view and cutSize 720 give scale 0.667 and a 720x1280 bitmap. The
        // copied matrix is post-scaled so the cut-out keeps its place relative to the frame, and
        // the view's own matrix stays untouched.
        float scale = cutSize / (float) width;
        Bitmap snapshot = Bitmap.createBitmap(cutSize, (int) (height * scale), Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix(transformMatrix);
        matrix.postScale(scale, scale);
        drawContent(new Canvas(snapshot), matrix, snapshot.getWidth(), snapshot.getHeight());
        return snapshot;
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
        return res;
    }

    @Override
    public String getVideoSavePath() {
        return "";
    }

    @Override
    public void setExportListener(EffectView.EffectCallback callback) {
    }
}
