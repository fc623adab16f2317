/*
 * A text view that draws its text bold while it is selected and regular otherwise, switching
 * typeface each time its drawable state changes, for example when setSelected is called.
 */
package com.syneno.photoeffect.filter.stickers.gallery.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 选中时加粗
 */
public class SelBoldTextView extends AppCompatTextView {
    public SelBoldTextView(@NonNull Context context) {
        super(context);
    }

    public SelBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {         //选中加粗，未选中不加粗，TextView 状态改变时此方法会被调用
        if (this.isSelected()) {
            // DEFAULT_BOLD and DEFAULT replace any typeface set in XML with the default family, so
            // only weight comes through from the selection state.
            this.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            this.setTypeface(Typeface.DEFAULT);
        }
        // The typeface is set first, and the base drawable-state handling then runs as usual.
        super.drawableStateChanged();
    }
}
