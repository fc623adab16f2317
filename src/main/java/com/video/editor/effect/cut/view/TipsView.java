/*
 * A tip overlay that removes itself from its parent on the first touch it receives. setView
 * inflates the given layout resource into it; each call adds more children rather than replacing
 * the earlier ones.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TipsView extends FrameLayout {
    public TipsView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // With no parent the cast or the call throws, and the error is only printed. Returning
            // false leaves the event unconsumed.
            ViewGroup viewGroup = (ViewGroup) getParent();
            viewGroup.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(int resource) {
        LayoutInflater.from(getContext()).inflate(resource, TipsView.this, true);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
