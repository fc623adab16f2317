/*
 * Reads raw touch events and turns them into step-by-step translate, scale and rotate callbacks on
 * a TransformListener. The mode field tracks the gesture: 1 drags with one finger, 2 waits after a
 * finger lifts, and 3 tracks pointers 0 and 1 for pinch and twist. lastPoint, previousSpacing and
 * previousRotation are overwritten after every report, so each move reports only the change since
 * the previous event. Listeners must therefore apply the values cumulatively. Rotation and scaling
 * can each be switched off.
 */
package com.video.editor.effect.cut.effectnew.view;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 快速实现拖动、缩放、等功能
 *
 */
public class TouchTransformHandler {
    //mode1表示拖动 mode2表示抬起一根手指后等待 mode3表示缩放或者旋转
    public int mode = 0;
    /**
     * Distance between pointers 0 and 1 at the last report; while it is zero, no scale ratio is
     * computed on the next move.
     */
    public float previousSpacing;
    /**
     * Angle in degrees of the line between pointers 0 and 1 at the last report.
     */
    public float previousRotation;
    public PointF lastPoint = new PointF();
    public TransformListener listener;
    public boolean rotateEnabled = true;
    public boolean scaleEnabled = true;
    //构造函数
    public TouchTransformHandler(TransformListener listener) {
        this.listener = listener;
    }
    //触屏事件
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // 当多个手指同时touch view时候，MotionEvent.ACTION_MASK可以帮助我们获得当前event的具体类型
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_UP:
                    // After any pointer lifts, the next move only resets lastPoint and does not
                    // translate, so the jump to the remaining finger's position is not reported as
                    // a drag.
                    mode = 2;
                    break;
                case MotionEvent.ACTION_DOWN:
                    mode = 1;
                    lastPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == 1) {
                        //算一下当前数据偏差
                        if (listener != null) {
                            // Reports the offset since the previous event, e.g. from lastPoint
                            // (10,10) to (15,8) the listener gets (5,-2).
                            listener.onTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                        }
                        lastPoint.set(event.getX(), event.getY());
                    }
                    //抬起一根手指后，回到拖动模式
                    if (mode == 2) {
                        mode = 1;
                        lastPoint.set(event.getX(), event.getY());
                    }
                    //在单点触控的情况下，不响应旋转、缩放事件
                    if (mode == 3) {
                        //计算当前距离
                        if (scaleEnabled) {
                            float spacing = getSpacing(event);
                            if (previousSpacing != 0) {
                                // The ratio is relative to the previous move, e.g. spacing 120
                                // after 100 gives 1.2, pivoting on the midpoint of the two
                                // fingers; ratios below 0.2 are not reported, but previousSpacing
                                // is still updated.
                                float scale = spacing / previousSpacing;
                                if (scale >= 0.2f) {
                                    if (listener != null) {
                                        listener.onScale(scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                                    }
                                }
                            }
                            previousSpacing = spacing;
                        }
                        //计算当前角度
                        if (rotateEnabled) {
                            float rotation = getRotation(event);
                            float rotate = rotation - previousRotation;
                            if (listener != null) {
                                listener.onRotate(rotate, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                            }
                            previousRotation = rotation;
                        }
                        // Only mode 3 breaks here; in modes 1 and 2 execution falls through into
                        // the pointer-down case, where getActionIndex() for a move event is 0, so
                        // nothing more happens.
                        break;
                    }
                    //不在缩放模式时，继续按多指按下处理
                //当多个手指同时点击view时候
                case MotionEvent.ACTION_POINTER_DOWN:
                    //第二根及以上手指按下时，记录初始距离与角度，进入缩放旋转模式
                    if (event.getActionIndex() >= 1) {
                        // Storing the baseline when the finger goes down makes the first mode-3
                        // move report a ratio and angle relative to that moment.
                        previousSpacing = getSpacing(event);
                        previousRotation = getRotation(event);
                        mode = 3;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning false, for instance when getX(1) fails because there is no second pointer,
            // tells the caller the event was not consumed.
            return false;
        }
        return true;
    }
    //计算当前角度
    public final float getRotation(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        // atan2 returns radians in (-π, π], so the angle runs from -180 to 180 degrees along the
        // vector from pointer 1 to pointer 0.
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }
    //计算当前距离
    public final float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    //回调类
    public static class TransformListener {
        //平移回调
        public void onTranslate(float x, float y) {
        }
        //旋转回调
        public void onRotate(float rotate, float x, float y) {
        }
        //缩放回调
        public void onScale(float scale, float x, float y) {
        }
    }
}
