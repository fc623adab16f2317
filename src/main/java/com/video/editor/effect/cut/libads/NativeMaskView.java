package com.video.editor.effect.cut.libads;

import android.content.Context;
import android.view.View;

/**
 * A see-through view laid over a native ad view; it draws nothing and lets touches through.
 */
public class NativeMaskView extends View {

    public NativeMaskView(Context context) {
        super(context);
    }
}
