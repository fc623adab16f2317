/*
 * Holds a source image and a same-sized mask bitmap, and lets the user paint or erase the mask
 * with a finger while pinch-zooming and panning the view. onTouch maps each touch through the
 * current image bounds into bitmap coordinates and builds smoothed stroke paths. onDraw writes
 * those paths into the mask, either the newest segment, the last stroke again, or every stroke
 * over the overlay, and then draws the source with the tinted mask on top. During a drag it also
 * draws a circular magnifier into an externally supplied canvas. setBitmaps must run first, and
 * strokePaint is shared, so its transfer mode and blur filter are changed and put back around each
 * use.
 */
package com.video.editor.effect.cut.effectnew.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.cut.mask.SplashToolStateListener;
import app.effect.BoundedPath;
import app.effect.SplashFadeAnimationListener;
import app.effect.SplashHideAnimationListener;

import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;
import com.video.editor.effect.cut.mainvideo.R;

import java.util.ArrayList;

/**
 * 抠图主imageview，管理图片、蒙板、缩放等信息
 */
public class SplashView extends AppCompatImageView implements View.OnTouchListener {
    /**
     * Image being masked; resultBitmap is created at its size, so its dimensions fix the
     * coordinate space of every stroke.
     */
    public Bitmap sourceBitmap;
    /**
     * Starting mask; drawOverlay copies it into resultBitmap when the bitmaps are set and whenever
     * the full stroke list is replayed.
     */
    public Bitmap overlayBitmap;
    /**
     * 最终效果图片
     */
    public Bitmap resultBitmap;
    /**
     * Canvas over resultBitmap, replaced whenever resultBitmap is recreated; all stroke painting
     * goes through it.
     */
    public Canvas resultCanvas;
    public final Context mContext;
    public Paint strokePaint;


    public Paint maskPaint;
    public Paint circleDrawPaint;
    public Paint circleBorderPaint;
    public Paint filterPaint;
    /**
     * Null until assigned from outside the shown code; while it is null onDraw skips the magnifier
     * entirely.
     */
    public Canvas mMagnifierCanvas = null;
    /**
     * Circular alpha mask, cached between frames and rebuilt only under the condition checked in
     * onDraw.
     */
    public Bitmap mMagnifierMaskBitmap = null;

    /**
     * Every stroke since the view started, in drawing order; onDraw replays this list when
     * isDrawingStroke is set.
     */
    public final ArrayList<BoundedPath> strokes = new ArrayList<BoundedPath>();
    /**
     * onTouch trims this list right after each add, so it holds at most the newest stroke; onDraw
     * replays it in DELETE mode.
     */
    public final ArrayList<BoundedPath> recentStrokes = new ArrayList<BoundedPath>();
    /**
     * Emptied whenever a new stroke starts.
     */
    public final ArrayList<BoundedPath> redoStrokes = new ArrayList<BoundedPath>();
    /**
     * When true, the next onDraw rebuilds the mask from the overlay plus every stroke in strokes.
     */
    public boolean isDrawingStroke = false;
    /**
     * Stroke being drawn now; null between touches, and a non-null value tells onTouch that a
     * stroke is already open.
     */
    public BoundedPath currentStroke = null;
    /**
     * 尚未绘制到结果画布的笔迹段
     */
    public final BoundedPath pendingPath = new BoundedPath();

    public Bitmap circleBitmap;
    /**
     * Same Matrix object the ImageView uses in MATRIX scale type, so changing it in place moves
     * the displayed image.
     */
    public Matrix imageMatrix;
    /**
     * 笔刷尺寸
     */
    public int brushSize = 30;

    /**
     * 笔刷边界样式
     */
    public int edgeStyle = BrushEdgeStyle.SHARP;

    /**
     * Takes TouchState values; onDraw draws the magnifier only in INIT_DRAG or DRAG.
     */
    public int touchState = TouchState.INIT;
    /**
     * Takes DrawType values and is set back to MASK at the end of every onDraw stroke pass, so a
     * DELETE or MOVE request lasts for one frame.
     */
    public int drawMode = DrawType.MASK;
    /**
     * 绘制模式
     */
    public int eraseMode = EraseType.ADD_MODE;
    public boolean isZooming = false;
    public boolean hasMoved = false;
    /**
     * Last raw touch position in view pixels, used to work out pan deltas.
     */
    public final PointF lastTouch = new PointF();
    public final PointF zoomCenter = new PointF();
    /**
     * Last accepted stroke point in bitmap coordinates; it also centres the magnifier.
     */
    public final PointF lastPoint = new PointF();
    /**
     * Change in scale not yet folded into currentScale; a pinch adds to it and ACTION_DOWN or
     * POINTER_DOWN folds it in.
     */
    public float scaleDelta = 0;
    public float defaultScale = 1.0f;
    public float currentScale = 1.0f;
    public float lastPinchDistance = 0;
    public final float[] unusedOffset = {0, 0};
    /**
     * Pan in view pixels, applied after scaling.
     */
    public final float[] panOffset = {0, 0};
    /**
     * After updateMatrix, the view rectangle mapped through imageMatrix as left, top, right,
     * bottom; onTouch divides by its width and height.
     */
    public final float[] imageBounds = new float[4];
    /**
     * Scale actually applied by the last updateMatrix after clamping; new strokes divide the brush
     * size by it.
     */
    public float effectiveScale = 1.0f;
    /**
     * Makes the first onDraw compute the matrix once the view has a size.
     */
    public boolean needsLayout = true;
    /**
     * Pointer count of the previous event; a move whose count differs only updates this field.
     */
    public int lastPointerCount = 0;
    public boolean isMoveMode = false;
    public boolean isBlackAndWhite = false;
    /**
     * 是否是添加
     */
    public boolean isAddMode = true;
    public boolean canDraw = true;
    public boolean hasStartedDrawing = false;
    public boolean needsStrokeReset = false;
    public boolean hasNotifiedChange = false;
    public boolean hasNotifiedMove = false;
    public ColorSplashListener colorSplashListener;
    public ControlStateListener controlStateListener;

    public SplashView(Context context) {
        super(context);
        mContext = context;
        initPaints();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaints();
    }

    /**
     * Builds the paints, loads the magnifier ring image and installs this view as its own touch
     * listener. It is called from both constructors before any bitmap is set.
     */
    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(brushSize);
        strokePaint.setAlpha(255);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setStrokeWidth(1.0f);
        maskPaint.setColor(Color.WHITE);
        // DST_IN keeps the destination only where this paint's source has alpha; onDraw uses it to
        // cut the magnifier to a circle.
        maskPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));

        circleDrawPaint = new Paint();
        circleDrawPaint.setDither(true);
        circleDrawPaint.setAntiAlias(true);
        circleBorderPaint = new Paint();
        circleBorderPaint.setAntiAlias(true);
        circleBorderPaint.setStyle(Paint.Style.STROKE);
        circleBorderPaint.setColor(Color.WHITE);
        circleBorderPaint.setStrokeWidth(5.0f);

        filterPaint = new Paint();
        // Every non-zero coefficient sits in the alpha input column, so each output channel
        // depends only on the mask's alpha and not on its colour.
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                0.0f, 0.0f, 0.0f, 0.957f, 0.0f,
                0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, .69f, 0.0f,
                0.0f, 0.0f, 0.0f, 0.5f, 0.0f, });
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        filterPaint.setColorFilter(colorFilter);
        filterPaint.setAntiAlias(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Ring image drawn over the magnifier centre; onDraw checks that it is not null before
        // drawing it.
        circleBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.splash_circle);
        setOnTouchListener(this);
        // MATRIX scale type is needed so that imageMatrix, and not a fitted scale, decides where
        // the image appears.
        setScaleType(ScaleType.MATRIX);
        imageMatrix = getImageMatrix();
    }

    public final void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Clamps the total scale to the range 0.5 to 10, scales about the view centre, then adds the
     * pan, and stores where the view rectangle lands. Example: currentScale 1 and scaleDelta -0.7
     * give 0.3, which becomes 0.5 with currentScale 0.5 and scaleDelta 0. A total of 12 gives 10
     * in the same way.
     */
    public void updateMatrix() {
        imageBounds[0] = 0;
        imageBounds[1] = 0;
        imageBounds[2] = getWidth();
        imageBounds[3] = getHeight();
        final float scale = currentScale + scaleDelta;
        float finalScale = scale < 0.5f ? 0.5f : scale;
        if (scale < 0.5f) {
            currentScale = 0.5f;
            scaleDelta = 0.0f;
        }
        if (finalScale > 10) {
            finalScale = 10;
            scaleDelta = 0.0f;
            currentScale = 10;
        }
        imageMatrix.setScale(finalScale, finalScale, imageBounds[2] / 2.0f, imageBounds[3] / 2.0f);
        imageMatrix.postTranslate(panOffset[0], panOffset[1]);
        // Turns the corners in imageBounds from view space into screen space; onTouch uses them to
        // map touches back into bitmap space.
        imageMatrix.mapPoints(imageBounds);
        effectiveScale = finalScale;
    }

    /**
     * A null or recycled source clears sourceBitmap and returns without touching resultBitmap.
     * Otherwise a blank ARGB mask of the source size is created and filled from the overlay.
     */
    public void setBitmaps(Bitmap src, Bitmap overlay) {
        sourceBitmap = src;
        overlayBitmap = overlay;
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            sourceBitmap = null;
            return;
        }
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        resultCanvas = new Canvas(resultBitmap);
        drawOverlay(resultCanvas);
    }

    /**
     * Returns a new bitmap on each call, or null when there is no usable source; the caller owns
     * the result.
     */
    public Bitmap getForeResultBitmap() {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            Bitmap finalBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas finalCanvas = new Canvas(finalBitmap);
            // Keeps source pixels only where the mask has alpha: the source is drawn first, then
            // the mask is drawn with DST_IN. The paint's transfer mode is then set back to the
            // current add or erase mode.
            int layerID = finalCanvas.saveLayer(0, 0, finalCanvas.getWidth(), finalCanvas.getHeight(), (android.graphics.Paint)null, 31);
            strokePaint.setXfermode(null);
            finalCanvas.drawBitmap(sourceBitmap, new Matrix(), strokePaint);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            finalCanvas.drawBitmap(resultBitmap, new Matrix(), strokePaint);
            if (isAddMode){
                strokePaint.setXfermode(null);
            }else {
                strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            finalCanvas.restoreToCount(layerID);
            return finalBitmap;
        } else {
            return null;
        }
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    /**
     * Does nothing if the overlay is missing or recycled, so in that case the canvas keeps its old
     * contents and is not cleared.
     */
    public final void drawOverlay(Canvas canvas) {
        if (overlayBitmap != null && !overlayBitmap.isRecycled()){
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }

    /**
     * Distance between the first two pointers; the event must carry at least two.
     */
    public final float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * Errors from the superclass draw and from the whole body are printed and swallowed, so a
     * failed frame leaves the view blank or partly drawn and does not crash.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returning here still lets the ImageView draw its own drawable above.
        if (!canDraw){
            return;
        }
        try {
            if (isBlackAndWhite) {
                canvas.drawColor(0xFF000000);
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
            if (needsLayout) {
                needsLayout = false;
                updateMatrix();
            }
            if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                return;
            }
            // Recreates a missing mask at source size from the overlay; strokes drawn before then
            // are not replayed here.
            if (resultBitmap == null || resultBitmap.isRecycled()) {
                resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                resultCanvas = new Canvas(resultBitmap);
                drawOverlay(resultCanvas);
            }
            if (resultBitmap == null || resultBitmap.isRecycled()){
                return;
            }
            // In move mode no stroke is written to the mask; the image is only redrawn with the
            // current matrix.
            if (!isMoveMode) {
                final ArrayList<BoundedPath> toDrawList = recentStrokes;
                int oldStyle = edgeStyle;
                // Full rebuild: the overlay resets the mask, then each stored stroke is drawn with
                // its own width, edge style and add or erase mode.
                if (isDrawingStroke) {
                    drawOverlay(resultCanvas);
                    for (BoundedPath path : strokes) {
                        if (path == null || path.isEmpty()){
                            continue;
                        }
                        // startY holds the stroke's edge style and startX its add or erase mode,
                        // because onTouch stores them there when the stroke starts.
                        int newStyle = path.startY;
                        setPaintEdgeStyle(newStyle);
                        if (newStyle == BrushEdgeStyle.DISPERSED) {
                            // Blurred strokes are thinned by 5 and kept at least 1 wide, for
                            // example a width of 4 gives 1.
                            float tempWidth = path.width - 5f;
                            if (tempWidth < 1) {
                                tempWidth = 1;
                            }
                            strokePaint.setStrokeWidth(tempWidth);
                        } else {
                            strokePaint.setStrokeWidth(path.width);
                        }

                        if (path.startX == EraseType.ADD_MODE){
                            strokePaint.setXfermode(null);
                        }else {
                            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        }
                        resultCanvas.drawPath(path, strokePaint);
                    }
                    // The loop leaves the paint in the last stroke's mode, so it is reset to the
                    // current mode for the next live segment.
                    if (isAddMode){
                        strokePaint.setXfermode(null);
                    }else {
                        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    }
                    // After a rebuild in MOVE mode the flag is cleared; in any other mode it stays
                    // set and the rebuild repeats on later frames.
                    if (drawMode == DrawType.MOVE) {
                        isDrawingStroke = false;
                    }
                } else if (drawMode == DrawType.DELETE) {
                    for (BoundedPath path : toDrawList) {
                        if (path == null || path.isEmpty()){
                            continue;
                        }
                        int newStyle = path.startY;
                        setPaintEdgeStyle(newStyle);
                        if (newStyle == BrushEdgeStyle.DISPERSED) {
                            float tempWidth = path.width - 5f;
                            if (tempWidth < 1) {
                                tempWidth = 1;
                            }
                            strokePaint.setStrokeWidth(tempWidth);
                        } else {
                            strokePaint.setStrokeWidth(path.width);
                        }
                        if (path.startX == EraseType.ADD_MODE){
                            strokePaint.setXfermode(null);
                        }else {
                            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        }
                        resultCanvas.drawPath(path, strokePaint);
                    }
                    if (isAddMode){
                        strokePaint.setXfermode(null);
                    }else {
                        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    }
                } else {
                    // Normal case: only the segment gathered since the last frame is drawn, using
                    // the paint's current transfer mode, which setAddMode keeps in step with
                    // eraseMode.
                    if (pendingPath != null && !pendingPath.isEmpty() && currentStroke != null && !currentStroke.isEmpty()) {
                        int newStyle = currentStroke.startY;
                        setPaintEdgeStyle(newStyle);
                        if (newStyle == BrushEdgeStyle.DISPERSED) {
                            float tempWidth = currentStroke.width - 5f;
                            if (tempWidth < 1) {
                                tempWidth = 1;
                            }
                            strokePaint.setStrokeWidth(tempWidth);
                        } else {
                            strokePaint.setStrokeWidth(currentStroke.width);
                        }
                        resultCanvas.drawPath(pendingPath, strokePaint);
                        // The segment is emptied and restarted at the last point so the next
                        // segment continues the line without a gap.
                        pendingPath.reset();
                        pendingPath.moveTo(lastPoint.x, lastPoint.y);
                    }
                }
                drawMode = DrawType.MASK;
                // Restores the edge style in force before the replay, since each replayed stroke
                // may have switched the blur filter.
                setPaintEdgeStyle(oldStyle);
            }

            // Black-and-white mode shows the raw mask over black; otherwise the source is shown
            // with the mask tinted by filterPaint on top.
            if (isBlackAndWhite) {
                canvas.drawBitmap(resultBitmap, imageMatrix, null);
            } else {
                canvas.drawBitmap(sourceBitmap, imageMatrix, null);
                canvas.drawBitmap(resultBitmap, imageMatrix, filterPaint);
            }
            if (colorSplashListener == null) {
                return;
            }
            if (touchState != TouchState.DRAG && touchState != TouchState.INIT_DRAG) {
                return;
            }
            if (mMagnifierCanvas == null) {
                return;
            }
            // Falls back to the newest stored stroke when no stroke is open, and skips the
            // magnifier if there is none.
            BoundedPath pathTemp = currentStroke;
            if (pathTemp == null || pathTemp.isEmpty()) {
                if (strokes.size() > 0) {
                    pathTemp = strokes.get(strokes.size() - 1);
                } else{
                    return;
                }
            }
            int toZoom = 100;
            int targetLength = mMagnifierCanvas.getWidth();
            // The stroke width is treated as a percentage of the magnifier width. Example: width
            // 30 with a 300-pixel magnifier samples 90 pixels. If that is larger than the source,
            // the sample is capped at the source size and toZoom grows. With a source 60 wide,
            // toZoom is 9000 / 60 = 150.
            int paintWidth = (int) ((pathTemp.width / 100) * (targetLength * 1.0f));
            int sourcePaintWidht = paintWidth;
            if (sourcePaintWidht > sourceBitmap.getWidth()) {
                toZoom = (sourcePaintWidht * 100) / sourceBitmap.getWidth();
                sourcePaintWidht = sourceBitmap.getWidth();
            } else if (sourcePaintWidht > sourceBitmap.getHeight()) {
                toZoom = (sourcePaintWidht * 100) / sourceBitmap.getHeight();
                sourcePaintWidht = sourceBitmap.getHeight();
            }
            mMagnifierCanvas.drawColor(Color.BLACK);
            // Square of sourcePaintWidht pixels centred on lastPoint, stretched over the whole
            // magnifier.
            int leftP = (int) (lastPoint.x - (sourcePaintWidht / 2.0f));
            int temoP = (int) (lastPoint.y - (sourcePaintWidht / 2.0f));
            int rightP = (int) (lastPoint.x + (sourcePaintWidht / 2.0f));
            int bottomP = (int) (lastPoint.y + (sourcePaintWidht / 2.0f));
            // Ring is toZoom pixels wide and centred. With 300 and 100 it spans 100 to 200.
            int rightT = (int) ((targetLength - toZoom) / 2.0f);
            Rect sourceRect = new Rect(leftP, temoP, rightP, bottomP);
            Rect desRect = new Rect(0, 0, mMagnifierCanvas.getWidth(), mMagnifierCanvas.getHeight());

            mMagnifierCanvas.drawBitmap(sourceBitmap, sourceRect, desRect, null);
            mMagnifierCanvas.drawBitmap(resultBitmap, sourceRect, desRect, filterPaint);
            if (circleBitmap != null && !circleBitmap.isRecycled()){
                mMagnifierCanvas.drawBitmap(circleBitmap, new Rect(0, 0, circleBitmap.getWidth(), circleBitmap.getHeight()), new Rect(rightT, rightT, (int) ((targetLength + toZoom) / 2.0f), (int) ((targetLength + toZoom) / 2.0f)), circleDrawPaint);
            }
            // The circle mask is rebuilt when it is missing or recycled, or when the ring image
            // width differs from the magnifier width.
            if (mMagnifierMaskBitmap == null || mMagnifierMaskBitmap.isRecycled() || circleBitmap.getWidth() != targetLength) {
                recycleBitmap(mMagnifierMaskBitmap);
                mMagnifierMaskBitmap = Bitmap.createBitmap(targetLength, targetLength, Bitmap.Config.ARGB_4444);
                Canvas temMask = new Canvas(mMagnifierMaskBitmap);
                temMask.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint maskPaint = new Paint();
                maskPaint.setStyle(Paint.Style.FILL);
                maskPaint.setColor(Color.WHITE);
                temMask.drawCircle(targetLength / 2.0f, targetLength / 2.0f, (targetLength / 2.0f) - 1.0f, maskPaint);
            }
            // With DST_IN, only the magnifier pixels under the white circle are kept; the corners
            // become transparent.
            mMagnifierCanvas.drawBitmap(mMagnifierMaskBitmap, 0, 0, maskPaint);
            mMagnifierCanvas.drawCircle(targetLength / 2.0f, targetLength / 2.0f, (targetLength / 2.0f) - 3.0f, circleBorderPaint);
            // INIT_DRAG gives one magnifier frame on touch-down and then becomes NONE; later moves
            // set DRAG again.
            if (touchState == TouchState.INIT_DRAG) {
                touchState = TouchState.NONE;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Always consumes the event. One finger paints or erases unless in move mode, where it pans. A
     * second finger switches to pinch zoom and pan until the next ACTION_DOWN.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any touch, even a pure zoom or pan, marks the mask as edited through this static flag.
        ManualAdjustMaskActivity.isMaskEdited = true;
        int pointerCount = event.getPointerCount();
        // Maps the touch into bitmap coordinates by its fraction of the mapped image bounds.
        // Example: view width 1000, scale 0.5 about the centre, bounds 250 to 750. A touch at 375
        // gives 125 / 500 * 1000 = 250.
        float x = ((event.getX() - imageBounds[0]) / (imageBounds[2] - imageBounds[0])) * ((float) getWidth());
        float y = ((event.getY() - imageBounds[1]) / (imageBounds[3] - imageBounds[1])) * ((float) getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Folds any leftover pinch change into currentScale so each gesture starts from a
                // settled scale.
                currentScale += scaleDelta;
                touchState = TouchState.INIT_DRAG;
                isZooming = false;
                lastTouch.set(event.getX(), event.getY());
                lastPoint.set(x, y);
                scaleDelta = 0.0f;
                lastPointerCount = 1;
                updateMatrix();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Always true for this action; starting a zoom also sets lastPinchDistance to 0 so
                // the first move sets a new baseline.
                if (pointerCount >= 1) {
                    isZooming = true;
                    currentScale += scaleDelta;
                    scaleDelta = 0.0f;
                    lastPinchDistance = 0.0f;
                    zoomCenter.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                    lastPointerCount = pointerCount;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The event only records the new count; no pan, zoom or stroke is applied from it.
                if (lastPointerCount != pointerCount) {
                    lastPointerCount = pointerCount;
                    break;
                }
                if (isZooming) {
                    if (colorSplashListener != null) {
                        ((SplashContainerView.SplashTouchListener) colorSplashListener).hideMagnifier();
                    }
                    if (pointerCount > 1) {
                        // The first pinch move sets the baseline distance and anchor, so it adds
                        // nothing to scale or pan.
                        if (lastPinchDistance == 0.0f) {
                            lastPinchDistance = pointerDistance(event);
                            lastTouch.set(event.getX(), event.getY());
                        }
                        float pinchDistance = pointerDistance(event);
                        // Adds the relative change in finger spread. Example: 200 to 220 pixels
                        // adds 0.1 to scaleDelta.
                        scaleDelta = pinchDistance / lastPinchDistance - 1.0f + scaleDelta;
                        lastPinchDistance = pinchDistance;
                        // Pan follows the first pointer's movement in view pixels.
                        panOffset[0] = event.getX() - lastTouch.x + panOffset[0];
                        panOffset[1] = event.getY() - lastTouch.y + panOffset[1];
                        lastTouch.set(event.getX(), event.getY());
                        updateMatrix();
                        // Each notification is sent at most once while its flag stays set.
                        if (!hasNotifiedChange) {
                            hasNotifiedChange = true;
                            if (controlStateListener != null) {
                                ((SplashToolStateListener) controlStateListener).setResetEnabled(true);
                            }
                        }
                        if (!hasNotifiedMove) {
                            hasNotifiedMove = true;
                            if (controlStateListener != null) {
                                ((SplashToolStateListener) controlStateListener).setPosResetEnabled(true);
                            }
                        }
                        invalidate();
                    }
                } else if (isMoveMode) {
                    // Move mode pans by the finger's raw movement since the last event.
                    float dx = event.getX() - lastTouch.x;
                    float dy = event.getY() - lastTouch.y;
                    panOffset[0] += dx;
                    panOffset[1] += dy;
                    lastTouch.set(event.getX(), event.getY());
                    updateMatrix();
                    if (!hasNotifiedChange) {
                        hasNotifiedChange = true;
                        if (controlStateListener != null) {
                            ((SplashToolStateListener) controlStateListener).setResetEnabled(true);
                        }
                    }
                    if (!hasNotifiedMove) {
                        hasNotifiedMove = true;
                        if (controlStateListener != null) {
                            ((SplashToolStateListener) controlStateListener).setPosResetEnabled(true);
                        }
                    }
                    invalidate();
                } else {
                    // The first move of a gesture opens a stroke, recording the current erase
                    // mode, edge style and width, and adds it to both stroke lists.
                    if (currentStroke == null) {
                        currentStroke = new BoundedPath();
                        currentStroke.reset();
                        redoStrokes.clear();
                        currentStroke.startX = eraseMode;
                        currentStroke.startY = edgeStyle;
                        // Width is stored in bitmap pixels so it looks the same on screen at any
                        // zoom. Example: brush 30 at scale 2 gives 15.
                        currentStroke.width = brushSize / effectiveScale;
                        recentStrokes.add(currentStroke);
                        strokes.add(currentStroke);
                        // Adding and then removing index 0 leaves recentStrokes with only the
                        // newest stroke.
                        if (recentStrokes.size() >= 2) {
                            recentStrokes.remove(0);
                        }
                        pendingPath.reset();
                        pendingPath.moveTo(x, y);
                        currentStroke.moveTo(x, y);
                        // A new stroke makes earlier redo steps unusable, matching the redo list
                        // cleared above.
                        if (needsStrokeReset) {
                            needsStrokeReset = false;
                            if (controlStateListener != null) {
                                ((SplashToolStateListener) controlStateListener).setReduEnabled(false);
                            }
                        }
                        if (!hasNotifiedChange) {
                            hasNotifiedChange = true;
                            if (controlStateListener != null) {
                                ((SplashToolStateListener) controlStateListener).setResetEnabled(true);
                            }
                        }
                        if (!hasStartedDrawing) {
                            hasStartedDrawing = true;
                            if (controlStateListener != null) {
                                ((SplashToolStateListener) controlStateListener).setUndoEnabled(true);
                            }
                        }
                        updateMatrix();
                    }
                    // Moves shorter than 3 bitmap pixels on both axes are ignored, which reduces
                    // jitter and path size.
                    if (Math.abs(lastPoint.y - y) >= 3 || Math.abs(lastPoint.x - x) >= 3) {
                        if (colorSplashListener != null) {
                            // 光标视图跟随手指；靠近左侧边角时平移放大镜
                            PointF touchP = new PointF(event.getX(),event.getY());
                            SplashContainerView.SplashTouchListener touchListener = (SplashContainerView.SplashTouchListener) colorSplashListener;
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) touchListener.container.pointerView.getLayoutParams();
                            SplashContainerView container = touchListener.container;
                            float halfSize = container.strokeWidth / 2.0f;
                            layoutParams.leftMargin = (int) (touchP.x - halfSize);
                            layoutParams.topMargin = (int) (touchP.y - halfSize);
                            if (!container.isCursorShown) {
                                container.isCursorShown = true;
                                container.previewView.setVisibility(View.VISIBLE);
                                touchListener.container.pointerView.setVisibility(View.VISIBLE);
                            }
                            // edgeMargin is the value b_2.b returns for 100, plus 50. When the
                            // cursor enters the bottom-left corner, the preview animates once and
                            // isMagnifierMoved is set. It animates back only after a later touch
                            // reaches the top-left corner.
                            int edgeMargin = com.blankj.utilcode.util.b_2.b(touchListener.container.context, 100.0f) + 50;
                            float cursorLeft = touchP.x - halfSize;
                            if (cursorLeft <= edgeMargin && touchP.y + halfSize >= container.screenHeight - edgeMargin) {
                                if (!container.isMagnifierMoved) {
                                    container.isMagnifierMoved = true;
                                    if (container.magnifierParent != null) {
                                        int offset = container.screenHeight - com.blankj.utilcode.util.b_2.b(container.context, 100.0f);
                                        Animation animation = new TranslateAnimation(0.0f, 0.0f, offset, 0.0f);
                                        animation.setDuration(500L);
                                        animation.setFillAfter(true);
                                        animation.setAnimationListener(new SplashFadeAnimationListener(container));
                                        container.previewView.startAnimation(animation);
                                    }
                                }
                            } else if (cursorLeft <= edgeMargin && touchP.y - halfSize <= edgeMargin && container.isMagnifierMoved) {
                                container.isMagnifierMoved = false;
                                if (container.magnifierParent != null) {
                                    int offset = container.screenHeight - com.blankj.utilcode.util.b_2.b(container.context, 100.0f);
                                    Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, offset);
                                    animation.setDuration(500L);
                                    animation.setFillAfter(true);
                                    animation.setAnimationListener(new SplashHideAnimationListener(container));
                                    container.previewView.startAnimation(animation);
                                }
                            }
                            touchListener.container.pointerView.setLayoutParams(layoutParams);
                        }
                        // Each segment uses the midpoint of the previous and current points as its
                        // control point and ends at the current point. The same curve goes into
                        // the pending segment and the full stroke.
                        float midX = (lastPoint.x + x) / 2.0f;
                        float midY = (lastPoint.y + y) / 2.0f;
                        pendingPath.quadTo(midX, midY, x, y);
                        currentStroke.quadTo(midX, midY, x, y);
                        touchState = TouchState.DRAG;
                        lastTouch.set(event.getX(), event.getY());
                        lastPoint.set(x, y);
                        hasMoved = true;
                        invalidate();
                    }
                    // Widens pendingPath's recorded bounds; the minimums ignore negative
                    // coordinates. Because of else-if, one point moves at most one bound per axis.
                    if (x < pendingPath.minX && x >= 0.0f) {
                        pendingPath.minX = x;
                    } else if (x > pendingPath.maxX) {
                        pendingPath.maxX = x;
                    }
                    if (y < pendingPath.minY && y >= 0.0f) {
                        pendingPath.minY = y;
                    } else if (y > pendingPath.maxY) {
                        pendingPath.maxY = y;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Closing the stroke makes the next move start a new one; INIT turns off magnifier
                // drawing.
                currentStroke = null;
                touchState = TouchState.INIT;
                lastTouch.set(event.getX(), event.getY());
                if (colorSplashListener != null) {
                    ((SplashContainerView.SplashTouchListener) colorSplashListener).hideMagnifier();
                    break;
                } else {
                    break;
                }
            case MotionEvent.ACTION_POINTER_UP:
                if (colorSplashListener != null) {
                    ((SplashContainerView.SplashTouchListener) colorSplashListener).hideMagnifier();
                }
                // Lifting one of several fingers hides the magnifier; isZooming stays true until
                // the next ACTION_DOWN.
                touchState = TouchState.INIT;
                break;
        }
        return true;
    }

    /**
     * Takes outside style codes: 1 and 3 choose the blurred edge with radius 5, and any other
     * value chooses the sharp edge.
     */
    public void setPaintBrushStyle(int style) {
        switch (style) {
            case 1:
            case 3:
                edgeStyle = BrushEdgeStyle.DISPERSED;
                strokePaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
                return;
            default:
                edgeStyle = BrushEdgeStyle.SHARP;
                strokePaint.setMaskFilter(null);
                return;
        }
    }

    /**
     * Sets both the paint mode for live segments and the eraseMode recorded in the next stroke.
     * CLEAR makes strokes remove mask pixels.
     */
    public void setAddMode(boolean addMode) {
        isAddMode = addMode;
        if (isAddMode){
            eraseMode = EraseType.ADD_MODE;
            strokePaint.setXfermode(null);
        }else {
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            eraseMode = EraseType.ERASE_MODE;
        }
    }
    /**
     * Also updates the open stroke, but unlike a stroke started in onTouch, the value is not
     * divided by effectiveScale.
     */
    public void setStrokeWidth(int strokeWidth) {
        brushSize = strokeWidth;
        if (currentStroke != null) {
            currentStroke.width = strokeWidth;
        }
    }

    public void setColorSplashImageViewOnTouchListener(ColorSplashListener listener) {
        colorSplashListener = listener;
    }

    public void setControlStateListener(ControlStateListener listener) {
        controlStateListener = listener;
    }

    /**
     * Resets the zoom to the given scale and drops any pending pinch change. Pan is kept.
     */
    public void setDefaultScale(float scale) {
        defaultScale = scale;
        scaleDelta = 0.0f;
        currentScale = scale;
        updateMatrix();
        invalidate();
    }

    public void setBlackAndWhiteMode(boolean blackAndWhite) {
        isBlackAndWhite = blackAndWhite;
        invalidate();
    }

    /**
     * While true, onDraw skips stroke rendering and one-finger moves pan.
     */
    public void setMoveMode(boolean moveMode) {
        isMoveMode = moveMode;
    }

    /**
     * Returns early when the style is unchanged, to avoid creating a new blur filter. Values other
     * than the two known styles are stored but leave the filter as it was.
     */
    public void setPaintEdgeStyle(int pathStylePara) {
        if (edgeStyle == pathStylePara){
            return;
        }
        if (pathStylePara == BrushEdgeStyle.SHARP) {
            strokePaint.setMaskFilter(null);
        } else if (pathStylePara == BrushEdgeStyle.DISPERSED) {
            strokePaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
        }
        edgeStyle = pathStylePara;
    }

    /**
     * States read by onDraw to decide whether to draw the magnifier.
     */
    private class TouchState {
        public static final int NONE = 0;
        public static final int INIT_DRAG = 1;
        public static final int DRAG = 2;
        public static final int INIT = 3;

        private TouchState() {
        }
    }

    /**
     * One-frame stroke replay requests read by onDraw.
     */
    private class DrawType {
        public static final int MASK = 0;
        public static final int DELETE = 1;
        public static final int MOVE = 2;

        private DrawType() {
        }
    }

    /**
     * Edge styles stored in each stroke's startY.
     */
    private class BrushEdgeStyle {
        /**
         * 锐利
         */
        public static final int SHARP = 1;
        /**
         * 弥散
         */
        public static final int DISPERSED = 2;

        private BrushEdgeStyle() {
        }
    }

    /**
     * Modes stored in each stroke's startX; onDraw treats any value other than ADD_MODE as erase.
     */
    private static class EraseType {
        /**
         * 添加
         */
        public static final int ADD_MODE = 1;
        /**
         * 擦除
         */
        public static final int ERASE_MODE = 2;

        private EraseType() {
        }
    }

    /**
     * Told when the undo, redo, reset and position-reset tools become usable or not.
     */
    public interface ControlStateListener {
        void setUndoEnabled(boolean enabled);

        void setReduEnabled(boolean enabled);

        void setResetEnabled(boolean enabled);

        void setPosResetEnabled(boolean enabled);
    }

    /**
     * Told when a touch on the view ends.
     */
    public interface ColorSplashListener {
        void onTouchEnd();
    }
}
