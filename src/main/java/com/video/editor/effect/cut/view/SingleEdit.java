/*
 * Inflates layout_single_edit into itself from every constructor, so the same child views exist
 * whether the view is built in code or from XML. SingleView looks up the operation list, the
 * volume row and its seek bar inside it, and shows or hides it.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.video.editor.effect.cut.mainvideo.R;

public class SingleEdit extends FrameLayout {
    public SingleEdit(@NonNull Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_single_edit, this, true);

    }

    public SingleEdit(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleEdit(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
