/*
 * Chains a vertical and a horizontal GaussianBlurFilter with the same radius into one filter
 * group. Size changes are forwarded to both passes, and the shared color is applied to both after
 * initialization.
 */
package app.effect.filter;

import render.FilterGroup;

import java.util.ArrayList;

public class GaussianBlurGroup extends FilterGroup {
    public final GaussianBlurFilter verticalBlur;
    public final GaussianBlurFilter horizontalBlur;
    public int color;

    public GaussianBlurGroup(int blurRadius) {
        super(new ArrayList<>());
        verticalBlur = GaussianBlurFilter.createBlur(blurRadius, false);
        horizontalBlur = GaussianBlurFilter.createBlur(blurRadius, true);
        // Added vertical first, horizontal second.
        addFilter(verticalBlur);
        addFilter(horizontalBlur);
    }

    @Override
    public void onInit() {
        super.onInit();
        // setColor needs the uniform locations that GaussianBlurFilter.onInit fills in, so it
        // comes after super.onInit; the default color 0 keeps both passes blurring.
        verticalBlur.setColor(color);
        horizontalBlur.setColor(color);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        outputWidth = width;
        outputHeight = height;
        runOnDraw(new FilterGroup.SizeChangeTask(this, width, height));
        // Forwarded directly as well as queued, so both passes update their texel steps for the
        // new size right away.
        verticalBlur.onOutputSizeChanged(width, height);
        horizontalBlur.onOutputSizeChanged(width, height);
    }
}
