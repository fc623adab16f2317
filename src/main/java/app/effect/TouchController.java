package app.effect;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.video.editor.effect.cut.effectnew.view.TouchTransformHandler;

/**
 * Moves, scales and turns a bitmap on a view with one or two fingers. matrix places the bitmap:
 * scaled and turned about its centre, then translated; the owner hears when a touch starts and ends.
 */
public abstract class TouchController extends TouchTransformHandler.TransformListener {
    public final View view;
    /** The bitmap matrix places. */
    public final Bitmap bitmap;
    /** The picture it was cut from. */
    public final Bitmap sourceBitmap;
    public final Matrix matrix = new Matrix();
    public final TouchTransformHandler gestureHandler = new TouchTransformHandler(this);
    public float translateX;
    public float translateY;
    public float scale = 1.0f;
    public float rotation;
    /** Bounds of scale; gestures going past them stop there. */
    public float minScale = 0.1f;
    public float maxScale = 10.0f;
    /** False while the owner refreshes; touches are ignored then. */
    public boolean touchEnabled = true;
    /** True between the first finger down and the last finger up. */
    public boolean touching;

    public TouchController(View view, Bitmap bitmap, Bitmap sourceBitmap) {
        this.view = view;
        this.bitmap = bitmap;
        this.sourceBitmap = sourceBitmap;
    }

    /** The first finger went down. */
    public abstract void onTouchStart();

    /** The last finger went up. */
    public abstract void onTouchEnd();

    /** Places the bitmap: translated by x, y and scaled by scale about its centre, not turned. */
    public void setTransform(float x, float y, float scale) {
        translateX = x;
        translateY = y;
        this.scale = scale;
        rotation = 0;
        updateMatrix();
    }

    /** Rebuilds matrix from the translation, scale and rotation. */
    public void updateMatrix() {
        float centerX = bitmap.getWidth() * 0.5f;
        float centerY = bitmap.getHeight() * 0.5f;
        matrix.reset();
        matrix.postScale(scale, scale, centerX, centerY);
        matrix.postRotate(rotation, centerX, centerY);
        matrix.postTranslate(translateX, translateY);
    }

    /** Feeds one touch event to the gestures; returns false while touches are disabled. */
    public boolean handleTouch(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onTouchStart();
        }
        gestureHandler.onTouchEvent(event);
        updateMatrix();
        view.invalidate();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onTouchEnd();
        }
        return true;
    }

    @Override
    public void onTranslate(float x, float y) {
        translateX += x;
        translateY += y;
    }

    @Override
    public void onRotate(float rotate, float x, float y) {
        rotation += rotate;
    }

    @Override
    public void onScale(float scale, float x, float y) {
        this.scale = Math.max(minScale, Math.min(maxScale, this.scale * scale));
    }
}
