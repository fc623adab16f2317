/*
 * A transparent FrameLayout that acts as an EffectPreviewHost with a width and height fixed at
 * construction. bindResource stores an effect resource, a source and target bitmap and a region,
 * and getRes returns that resource. Of the other host methods, getVideoSavePath returns an empty
 * string, createSnapshot returns null, and the rest have empty bodies. EffectCallback is the
 * listener type passed to setExportListener.
 */
package com.video.editor.effect.cut.effectnew.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;

import imageutil.BitmapBounds;

public class EffectView extends FrameLayout implements EffectPreviewHost {
    public EffectRes res;
    public final Context context;
    /**
     * This is the size given by the creator, kept separate from the size the view is laid out at.
     */
    public final int width;
    public final int height;
    /**
     * The region set by bindResource; it is null until bindResource is called.
     */
    public Rect rect;
    public Bitmap sourceBitmap;
    public Bitmap targetBitmap;

    public EffectView(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        this.context = context;
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void bindResource(EffectRes res, Bitmap sourceBitmap, Bitmap targetBitmap, Rect rect) {
        this.res = res;
        this.sourceBitmap = sourceBitmap;
        this.targetBitmap = targetBitmap;
        if (rect != null) {
            this.rect = rect;
        } else {
            this.rect = BitmapBounds.getNonTransparentBounds(targetBitmap);
        }
    }

    @Override
    public String getVideoSavePath() {
        return "";
    }

    @Override
    public void applyConfig(String config, String filePath) {

    }

    @Override
    public Bitmap createSnapshot(int position) {
        return null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setBitmap(Bitmap bitmap) {

    }

    @Override
    public void setBitmapWithRect(Bitmap bitmap, RectF rectF) {

    }

    @Override
    public void setExportListener(EffectView.EffectCallback exportListener) {

    }

    @Override
    public EffectRes getRes() {
        return res;
    }

    /**
     * Told how an export goes: success, whether progress is being reported, the still result and
     * the progress in percent.
     */
    public interface EffectCallback {
        void onSaveProgress(boolean success, boolean showProgress, Bitmap bitmap, int progress);
    }
}
