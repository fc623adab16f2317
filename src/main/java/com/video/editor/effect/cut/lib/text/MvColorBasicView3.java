/*
 * A color panel that inflates a layout holding a gallery strip and a grid, sizes the strip once
 * its own size is known, and links both to a text view. setColorListener gives the text view to a
 * TextColorAdapter, which fills the grid and handles taps on it. A gallery pick that exactly
 * matches a ColorPalette entry sets the text color, stores that palette index on the text drawer
 * and clears the grid's selection. Until setColorListener runs, the grid has no adapter and the
 * gallery has no listener.
 */
package com.video.editor.effect.cut.lib.text;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.text.TextColorAdapter;
import lannevio.ColorPalette;
import lannevio.ColorPickListener;

import com.video.editor.effect.cut.instatextview.R;
import com.video.editor.effect.cut.utils.bg.MvColorGalleryView;

public class MvColorBasicView3 extends FrameLayout {
    public Context context;
    public MvColorGalleryView galleryView;
    public GridView gridView;
    public TextColorAdapter colorAdapter;
    public MvTextFixedView3 textView;

    public MvColorBasicView3(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the XML root's layout parameters are dropped, so addView gives the
        // inflated view FrameLayout's default parameters.
        View view = inflater.inflate(R.layout.mv_tx_basic_view_color, null);
        addView(view);
        galleryView = view.findViewById(R.id.color_gallery_view);
        galleryView.setFocusable(true);
        gridView = view.findViewById(R.id.color_grid);
        // A fully transparent selector, so the grid draws no highlight of its own behind a tapped
        // cell.
        gridView.setSelector(new ColorDrawable(0));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // galleryH comes from the dimension resource and also sets the gallery item sizes below;
        // h_int is derived from galleryH and is used only as the strip's layout height.
        int galleryH = com.blankj.utilcode.util.b_2.c(context, context.getResources().getDimension(R.dimen.basic_color_gallery_h));
        int h_int = com.blankj.utilcode.util.b_2.b(context, galleryH);
        // The layout gives the strip this size: set here, during layout, it only comes with a
        // later pass. No weight: with one the strip would take the grid's room.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h_int);
        galleryView.setLayoutParams(layoutParams);
        // Integer division splits galleryH into one unit and four units: 50 gives 10 and 40, and
        // 52 also gives 10 and 40, since the remainder is dropped.
        int oneH = galleryH / 5;
        galleryView.setGallerySize(oneH, oneH * 4, 0, true);
        // Both old sizes are zero only on the first size change, so the default pointer is set
        // once and later resizes keep the current pick.
        if (oldw == 0 && oldh == 0) {
            //默认属性
            galleryView.setPointTo(0x00000021);
        }
    }

    /**
     * Calling this again builds a new adapter and a new gallery listener, and that listener again
     * skips its first callback.
     */
    public void setColorListener(final MvTextFixedView3 textView) {
        this.textView = textView;
        colorAdapter = new TextColorAdapter(getContext(), textView);
        gridView.setAdapter(colorAdapter);
        gridView.setOnItemClickListener(colorAdapter);
        galleryView.setListener(new ColorPickListener() {
            public boolean ready = false;

            @Override
            public void onColorPicked(int color) {
                //忽略第一次回调
                if (ready) {
                    // A linear search over the palette; a color that matches no entry changes
                    // nothing.
                    for (int index = 0; index < ColorPalette.COUNT; index++) {
                        if (color == ColorPalette.getColor(index)) {
                            if (textView != null && textView.getTextDrawer() != null) {
                                textView.setTextColor(color);
                                textView.getTextDrawer().selectedIndex = index;
                                //gridView
                                if (colorAdapter != null && colorAdapter.selectedPosition != -1) {
                                    // -1 marks no grid cell as selected; the adapter is only
                                    // refreshed when a cell was actually selected.
                                    colorAdapter.selectedPosition = -1;
                                    colorAdapter.notifyDataSetChanged();
                                }
                                // Stops at the first match, so if the palette holds a color twice,
                                // the lower index is stored.
                                break;
                            }
                        }
                    }
                }
                if (!ready) ready = true;
            }
        });
    }

    public MvColorBasicView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MvColorBasicView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
