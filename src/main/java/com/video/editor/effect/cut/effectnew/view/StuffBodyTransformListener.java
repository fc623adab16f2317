/*
 * Turns the touch handler's translate, scale and rotate callbacks into post-operations on the
 * view's baseMatrix and asks the view to redraw after each one.
 */
package com.video.editor.effect.cut.effectnew.view;

public class StuffBodyTransformListener extends TouchTransformHandler.TransformListener {
    public final StuffBodyView view;
    public StuffBodyTransformListener(StuffBodyView view) {
        super();
        this.view = view;
    }
    @Override
    public void onRotate(float rotate, float x, float y) {
        try {
            // Each callback prints and swallows any Throwable, so a failure while changing the
            // matrix or redrawing never reaches the touch handler.
            view.baseMatrix.postRotate(rotate, x, y);
            view.invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onScale(float scale, float x, float y) {
        try {
            view.baseMatrix.postScale(scale, scale, x, y);
            view.invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onTranslate(float x, float y) {
        try {
            view.baseMatrix.postTranslate(x, y);
            view.invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
