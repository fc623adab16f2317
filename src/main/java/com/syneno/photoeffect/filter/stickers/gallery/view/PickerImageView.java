/*
 * Square grid thumbnail: onMeasure hands the width spec in as the height spec as well, so the
 * height is measured under the same limits as the width.
 */
package com.syneno.photoeffect.filter.stickers.gallery.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Square thumbnail of the gallery grid: its height follows its width.
 */
public class PickerImageView extends AppCompatImageView {
    public PickerImageView(Context context) {
        super(context);
    }

    public PickerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the width spec used twice, an exact 120-pixel width spec measures the view 120 by
        // 120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
