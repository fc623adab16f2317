/*
 * A `GLSurfaceView` whose `draw` first does the normal view drawing, then locks the surface
 * holder's canvas, fills it with solid red and posts it, printing any exception. `surfaceChanged`
 * only delegates.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class VideoSurfaceView extends GLSurfaceView {

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // 使用 lockCanvas 进行绘制
        try {
            SurfaceHolder holder = getHolder();
            if (holder != null) {
                // `lockCanvas` returns null while the surface is not ready, in which case nothing
                // is drawn. Posting happens only after a successful lock.
                Canvas canvas1 = holder.lockCanvas();
                if (canvas1 != null) {
                    canvas1.drawColor(Color.RED);  // 填充红色背景

                    // 释放画布并提交绘制内容
                    holder.unlockCanvasAndPost(canvas1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
    }
}
