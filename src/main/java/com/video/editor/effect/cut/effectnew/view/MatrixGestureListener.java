/*
 * Applies scale, rotate and translate gestures to the owner view's transformMatrix and asks the
 * owner to redraw after each one. Any exception is printed and swallowed, so a bad gesture step
 * never reaches the caller.
 */
package com.video.editor.effect.cut.effectnew.view;

public class MatrixGestureListener extends TouchTransformHandler.TransformListener{

    public final BackForeWithFilterView owner;

    public MatrixGestureListener(BackForeWithFilterView owner) {
        this.owner = owner;
    }

    @Override
    public void onScale(float s, float x, float y) {
        try {
            // The post calls apply after the existing transform, so the pivot x, y and each delta
            // are in view coordinates.
            owner.transformMatrix.postScale(s, s, x, y);
            owner.invalidate();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRotate(float degree, float x, float y) {
        try {
            owner.transformMatrix.postRotate(degree, x, y);
            owner.invalidate();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onTranslate(float x, float y) {
        try {
            owner.transformMatrix.postTranslate(x, y);
            owner.invalidate();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
