package com.video.editor.effect.cut.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout for a list inside a scrolling list: it never scrolls itself, so the outer list
 * takes the gestures.
 */
public class NoScrollGLM extends GridLayoutManager {
    public NoScrollGLM(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
