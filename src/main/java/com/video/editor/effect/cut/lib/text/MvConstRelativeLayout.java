/*
 * A RelativeLayout that pins its height: the first non-zero height given to onSizeChanged is kept
 * in topHeight. Every later size change posts an update of its own layout parameters to the new
 * width and that kept height.
 */
package com.video.editor.effect.cut.lib.text;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class MvConstRelativeLayout extends RelativeLayout {
    public int topHeight = 0;
    public Handler handler = new Handler();

    public MvConstRelativeLayout(Context context) {
        super(context);
    }


    public int getTopView() {
        return topHeight;
    }

    @Override
    public void onSizeChanged(final int w, int h, int oldw, int oldh) {
        if (topHeight == 0) {
            topHeight = h;
        }
        // Posted to run after the current layout pass, because changing layout parameters inside
        // onSizeChanged only takes effect on a later pass.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // These are FrameLayout parameters, so they suit a FrameLayout parent.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, topHeight);
                setLayoutParams(layoutParams);
            }
        });
    }

    public MvConstRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvConstRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
