package sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import snapshot.RenderedSticker;

/**
 * A sticker on the canvas with its transform, kept as three parts: scale (about the sticker's
 * centre), rotation (about the same point) and translation. The full matrix applies them in that
 * order, so the centre of the sticker always lands where the translation puts it.
 */
public class StickerItem {
    public BitmapSticker sticker;
    /** Rotation part. */
    public Matrix matrix = new Matrix();
    public Matrix translateMatrix = new Matrix();
    public Matrix scaleMatrix = new Matrix();
    /** False hides the sticker (outside its time range): it is neither drawn nor hit. */
    public boolean visible = true;

    public StickerItem(BitmapSticker sticker, Matrix matrix, Matrix translateMatrix, Matrix scaleMatrix) {
        this.sticker = sticker;
        if (matrix != null) {
            this.matrix.set(matrix);
        }
        if (translateMatrix != null) {
            this.translateMatrix.set(translateMatrix);
        }
        if (scaleMatrix != null) {
            this.scaleMatrix.set(scaleMatrix);
        }
    }

    /** The full matrix from the sticker's own pixels to view pixels. */
    public Matrix getMatrix() {
        Matrix full = new Matrix(scaleMatrix);
        full.postConcat(matrix);
        full.postConcat(translateMatrix);
        return full;
    }

    /** Centre of the sticker after scale and rotation, before translation. */
    public float[] getCenter() {
        float[] center = {sticker.getWidth() / 2.0f, sticker.getHeight() / 2.0f};
        scaleMatrix.mapPoints(center);
        return center;
    }

    /** Moves the sticker by dx, dy view pixels. */
    public void translate(float dx, float dy) {
        translateMatrix.postTranslate(dx, dy);
    }

    /** Scales the sticker by factor about its centre. */
    public void scale(float factor) {
        float[] center = getCenter();
        scaleMatrix.postScale(factor, factor, center[0], center[1]);
    }

    /** Rotates the sticker by degrees about its centre. */
    public void rotate(float degrees) {
        float[] center = getCenter();
        matrix.postRotate(degrees, center[0], center[1]);
    }

    /**
     * True when the view point x, y lies on the sticker, or within the handle radii around its
     * edge.
     */
    public boolean hitTest(float x, float y, float radiusX, float radiusY) {
        Matrix inverse = new Matrix();
        Matrix full = getMatrix();
        if (!full.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        float scale = full.mapRadius(1.0f);
        float slackX = scale > 0 ? radiusX / scale : 0;
        float slackY = scale > 0 ? radiusY / scale : 0;
        return point[0] >= -slackX && point[0] <= sticker.getWidth() + slackX
                && point[1] >= -slackY && point[1] <= sticker.getHeight() + slackY;
    }

    /** Draws the sticker with its full matrix while it is visible. */
    public void draw(Canvas canvas) {
        if (!visible || sticker == null) {
            return;
        }
        sticker.matrix.set(getMatrix());
        sticker.draw(canvas);
    }

    /**
     * Draws the sticker scaled by scaleX, scaleY and then moved by offsetX, offsetY (a preview of
     * the canvas at another size).
     */
    public void drawTransformed(Canvas canvas, float scaleX, float scaleY, float offsetX, float offsetY) {
        if (!visible || sticker == null) {
            return;
        }
        Matrix full = getMatrix();
        full.postScale(scaleX, scaleY);
        full.postTranslate(offsetX, offsetY);
        Matrix saved = new Matrix(sticker.matrix);
        sticker.matrix.set(full);
        sticker.draw(canvas);
        sticker.matrix.set(saved);
    }

    /**
     * Renders the sticker for an output outputWidth pixels wide from a view viewWidth pixels wide:
     * a bitmap of the sticker's bounding box at output size and where that box lies. Null when the
     * sticker has no size.
     */
    public RenderedSticker render(int viewWidth, int outputWidth) {
        if (sticker == null || sticker.getWidth() <= 0 || sticker.getHeight() <= 0 || viewWidth <= 0) {
            return null;
        }
        float ratio = outputWidth > 0 ? outputWidth / (float) viewWidth : 1.0f;
        Matrix full = getMatrix();
        full.postScale(ratio, ratio);
        RectF bounds = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        full.mapRect(bounds);
        int width = Math.round(bounds.width());
        int height = Math.round(bounds.height());
        if (width <= 0 || height <= 0) {
            return null;
        }
        full.postTranslate(-bounds.left, -bounds.top);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix saved = new Matrix(sticker.matrix);
        sticker.matrix.set(full);
        sticker.draw(new Canvas(bitmap));
        sticker.matrix.set(saved);

        RenderedSticker rendered = new RenderedSticker();
        rendered.bitmap = bitmap;
        rendered.x = Math.round(bounds.left);
        rendered.y = Math.round(bounds.top);
        rendered.width = width;
        rendered.height = height;
        getMatrix().getValues(rendered.matrix);
        scaleMatrix.getValues(rendered.savedMatrix);
        matrix.getValues(rendered.tempMatrix);
        return rendered;
    }
}
