package com.video.editor.effect.cut.lib.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.video.editor.effect.cut.lib.sticker.drawonview.MvStickerCanvasView;

import app.text.TextBitmapSprite;

/**
 * Area of the text tool over the preview: it sizes itself to the preview and shows the text
 * stickers through the sticker canvas they are placed on.
 */
public class MvShowTextStickerView3 extends FrameLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Canvas the text stickers are placed on. */
    public MvStickerCanvasView canvasView;
    public MvInstaTextView3 instaTextView;
    /** Size of the area at the last rescale, 0 before the first. */
    public float lastWidth;
    public float lastHeight;

    public MvShowTextStickerView3(Context context) {
        super(context);
    }

    public MvShowTextStickerView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInstaTextView(MvInstaTextView3 instaTextView) {
        this.instaTextView = instaTextView;
    }

    public void setStickerCanvasView(MvStickerCanvasView canvasView) {
        this.canvasView = canvasView;
    }

    /** Shows or hides the stickers' canvas (hidden while a text is being edited). */
    public void setSurfaceVisibility(int visibility) {
        if (canvasView != null) {
            canvasView.setVisibility(visibility);
        }
    }

    /** Places and sizes view to bounds (in its parent's pixels). */
    public static void applyLayout(MvShowTextStickerView3 view, RectF bounds) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams((int) bounds.width(), (int) bounds.height());
        }
        params.width = (int) bounds.width();
        params.height = (int) bounds.height();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).leftMargin = (int) bounds.left;
            ((MarginLayoutParams) params).topMargin = (int) bounds.top;
        }
        view.setLayoutParams(params);
    }

    /**
     * Adds the text of drawer as a sticker in the middle of the canvas, selected, and returns it;
     * null without a canvas.
     */
    public TextBitmapSprite addTextSticker(MvTextDrawer drawer) {
        if (canvasView == null) {
            return null;
        }
        TextBitmapSprite sticker = new TextBitmapSprite(drawer, canvasView.getWidth());
        sticker.rebuildBitmap();
        Matrix translateMatrix = new Matrix();
        translateMatrix.postTranslate((canvasView.getWidth() - sticker.getWidth()) / 2f,
                (canvasView.getHeight() - sticker.getHeight()) / 2f);
        canvasView.addSticker(sticker, new Matrix(), translateMatrix, new Matrix());
        canvasView.refresh();
        return sticker;
    }

    /** The stickers drawn at the canvas's size, null while it has no size. */
    public Bitmap getResultBitmap() {
        if (canvasView == null || canvasView.getWidth() <= 0 || canvasView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(), Bitmap.Config.ARGB_8888);
        canvasView.drawHelper.manager.draw(new Canvas(bitmap));
        return bitmap;
    }
}
