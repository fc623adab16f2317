/*
 * Sticker that renders a text drawer into its own bitmap and draws that bitmap over the base
 * sticker image. rebuildBitmap sizes the bitmap from the drawer, adding a padding border when
 * there is no background, and has the drawer paint into it. draw then scales the text bitmap to
 * fit the base bitmap. The size methods and getBitmap report the text bitmap once it exists.
 */
package app.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import sticker.BitmapSticker;

import com.video.editor.effect.cut.instatextview.R;
import com.video.editor.effect.cut.lib.text.MvTextDrawer;

public class TextBitmapSprite extends BitmapSticker {

    public Bitmap textBitmap;

    public MvTextDrawer drawer;

    /**
     * Margin in pixels added on each side when there is no background; the constructor overwrites
     * the default of 50 with the show_text_padding dimension.
     */
    public int padding = 50;

    public TextBitmapSprite(MvTextDrawer drawer, int borderColor) {
        super(borderColor);
        this.drawer = drawer;
        padding = (int) drawer.context.getResources().getDimension(R.dimen.show_text_padding);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (textBitmap != null) {
            float sx = 0f;
            float sy = 0f;
            // Works on a copy so the fit scale does not change the sticker's own matrix.
            Matrix matrix = new Matrix(this.matrix);
            if (this.bitmap != null) {
                // Uniform fit: a 200x100 base over a 400x400 text bitmap gives sx 0.5 and sy 0.25,
                // and the smaller 0.25 keeps the aspect ratio.
                sx = (float) this.bitmap.getWidth() / textBitmap.getWidth();
                sy = (float) this.bitmap.getHeight() / textBitmap.getHeight();
                float sf = sx < sy ? sx : sy;
                matrix.postScale(sf, sf);
            }
            Paint paint = new Paint();
            paint.setAlpha(255);
            paint.setAntiAlias(true);
            if (textBitmap != null && !textBitmap.isRecycled()) {
                canvas.drawBitmap(textBitmap, matrix, paint);
            }
        }
    }

    @Override
    public Bitmap getBitmap() {
        // Falls back to the base bitmap until rebuildBitmap has produced a text bitmap.
        if (textBitmap != null) {
            return textBitmap;
        } else {
            return bitmap;
        }
    }

    @Override
    public int getHeight() {
        // Reports 0 until rebuildBitmap has run; getWidth does the same.
        if (textBitmap != null) {
            return textBitmap.getHeight();
        }
        return 0;
    }

    @Override
    public int getWidth() {
        if (textBitmap != null) {
            return textBitmap.getWidth();
        }
        return 0;
    }

    public void rebuildBitmap() {
        //计算位置等信息
        int bmpWidth = drawer.hasBackground ? drawer.frameWidth : drawer.getDrawSize().width();
        int bmpHeight = drawer.hasBackground ? drawer.frameHeight : drawer.getDrawSize().height();

        int textWidth = drawer.textBounds.width();
        int textHeight = drawer.textBounds.height();
        //默认是居中
        int left = 0;
        int top = 0;
        if (drawer.hasBackground) {
            // With a background, the text is centred using the drawer's padding values and offset
            // by paddingLeft and paddingTop. For example, paddingRight 300, textWidth 200 and
            // paddingLeft 20 give left 70.
            left = (int) (((float) (drawer.paddingRight - textWidth) / 2) + drawer.paddingLeft);
            top = (int) (((float) (drawer.paddingBottom - textHeight) / 2) + drawer.paddingTop);
        } else {
            // Without a background, the bitmap grows by padding on each side: a 300-wide draw size
            // with padding 50 gives 400, and text 200 wide starts at left 100.
            bmpWidth += (padding * 2);
            bmpHeight += (padding * 2);

            left = (bmpWidth - textWidth) / 2;
            top = (bmpHeight - textHeight) / 2;
        }

        // A zero or negative size leaves the previous bitmap in place, since createBitmap rejects
        // such sizes.
        if (bmpWidth > 0 && bmpHeight > 0) {
            // The old bitmap is recycled before it is replaced, so anything still holding it from
            // getBitmap must not draw it again.
            if (textBitmap != null) {
                if (!textBitmap.isRecycled()) {
                    textBitmap.recycle();
                }
                textBitmap = null;
            }


            textBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_4444);


            Canvas textCanvas = new Canvas(textBitmap);
            // Turns on anti-aliasing and bitmap filtering for everything the drawer paints into
            // this canvas.
            textCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            drawer.draw(textCanvas, left, top);
        }

    }

}
