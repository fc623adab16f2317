/*
 * Places decorative drawables around a text and draws them. Each ImagerDrawable subclass computes
 * dstRect in layout() from srcRect, its crop values and the text drawer's textBounds, paint or
 * text, in coordinates relative to the text box. draw paints the drawable at dstRect shifted by
 * padding. computeBounds runs layout on every entry in drawables and stores the union in bounds,
 * so it must run after the text changes and before bounds is read. applyAlpha puts one alpha on
 * paint and on every drawable.
 */
package com.video.editor.effect.cut.lib.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MvImager {
    public MvImager(MvTextDrawer textDrawer) {

    }

    public Paint paint = new Paint();
    /**
     * Union of all dstRects, written only by computeBounds.
     */
    public Rect bounds = new Rect();
    public List<ImagerDrawable> drawables = new ArrayList<>();

    public static class ImagerDrawable implements Parcelable {
        public RectF srcRect;
        public RectF dstRect;
        public int cropLeft, cropTop, cropRight, cropBottom;
        public int imageWidth, imageHeight;
        public Drawable drawable;
        public MvTextDrawer textDrawer;

        /**
         * Nothing is drawn for empty text. The float edges are truncated when shifted by the
         * padding: left 3.7 with xPadding 10 gives 13.
         */
        public void draw(Canvas canvas, int xPadding, int yPadding) {
            if (canvas != null &&
                    drawable != null &&
                    dstRect != null &&
                    textDrawer.text.length() != 0) {
                drawable.setBounds((int) dstRect.left + xPadding,
                        (int) dstRect.top + yPadding,
                        (int) dstRect.right + xPadding,
                        (int) dstRect.bottom + yPadding);
                drawable.draw(canvas);
            }
        }

        public void layout() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in CREATOR; drawable and textDrawer are
            // not written, so a read-back instance has them null until they are assigned.
            dest.writeParcelable(srcRect, flags);
            dest.writeParcelable(dstRect, flags);
            dest.writeInt(cropLeft);
            dest.writeInt(cropTop);
            dest.writeInt(cropRight);
            dest.writeInt(cropBottom);
            dest.writeInt(imageWidth);
            dest.writeInt(imageHeight);
        }

        public static final Creator<ImagerDrawable> CREATOR = new Creator<ImagerDrawable>() {
            @Override
            public ImagerDrawable createFromParcel(Parcel in) {
                ImagerDrawable drawable = new ImagerDrawable();
                drawable.srcRect = in.readParcelable(RectF.class.getClassLoader());
                drawable.dstRect = in.readParcelable(RectF.class.getClassLoader());
                drawable.cropLeft = in.readInt();
                drawable.cropTop = in.readInt();
                drawable.cropRight = in.readInt();
                drawable.cropBottom = in.readInt();
                drawable.imageWidth = in.readInt();
                drawable.imageHeight = in.readInt();
                return drawable;
            }

            @Override
            public ImagerDrawable[] newArray(int size) {
                return new ImagerDrawable[size];
            }
        };
    }

    /**
     * Sits above the text: srcRect.left and right are side insets, srcRect.bottom is the height
     * and srcRect.top is the gap. Text width 100 with src (5,4,5,20) gives dst (5,-24,95,-4).
     */
    public static class TopDrawable extends ImagerDrawable {
        @Override
        public void layout() {
            float left = srcRect.left;
            float top = -(srcRect.top + srcRect.bottom);
            float right = this.textDrawer.textBounds.width() - srcRect.left - srcRect.right + left;
            float bottom = srcRect.bottom + top;
            dstRect.set(left, top, right, bottom);
        }
    }

    /**
     * Sits below the text with the same insets. Text height 30 with src (5,4,5,20) gives top 34
     * and bottom 54.
     */
    public static class BottomDrawable extends ImagerDrawable {
        @Override
        public void layout() {
            float left = srcRect.left;
            float top = textDrawer.textBounds.height() + srcRect.top;
            float right = textDrawer.textBounds.width() - srcRect.left - srcRect.right + left;
            float bottom = srcRect.bottom + top;
            dstRect.set(left, top, right, bottom);
        }
    }

    /**
     * Here srcRect holds factors: top times the text size is the vertical offset from the
     * baseline, right times the text size is the height, bottom times that height is the width,
     * and left is the right edge. Text size 40 with src (-2,0.1,1.5,0.5) gives (-32, baseline+4,
     * -2, baseline+64).
     */
    public static class LeftDrawable extends ImagerDrawable {
        @Override
        public void layout() {
            Rect textBounds = new Rect();
            textDrawer.paint.getTextBounds(textDrawer.text, 0, textDrawer.text.length(), textBounds);
            // The distance from the top of the measured glyphs down to the baseline.
            int baseline = -textBounds.top;
            float top = srcRect.top * textDrawer.paint.getTextSize();
            float bottom = srcRect.right * (textDrawer.paint.getTextSize());
            float height = srcRect.bottom * bottom;
            float lt = srcRect.left;
            dstRect.set((int) (lt - height), baseline + (int) top, (int) lt, baseline + (int) (top + bottom));
        }
    }

    /**
     * Scales the image at its own aspect ratio to the text box, then maps the crop values into
     * that scaled size to get srcRect.
     */
    public static class ImageDrawable extends ImagerDrawable {

        @Override
        public void layout() {
            //图片的矩形
            if (textDrawer.text.length() != 0) {
                int width = textDrawer.textBounds.width();
                int height = textDrawer.textBounds.height();
                float w = width * 1.0f;
                float h = height * 1.0f;
                float factor = imageWidth * 1.0f / imageHeight * 1.0f;
                // A taller box keeps its height and sets width from the aspect ratio; otherwise
                // width is kept. Text 200x50 with image 400x100 gives factor 4, so h = 50 and w =
                // 200.
                if (width < height) {
                    w = height * 1.0f * factor;
                } else {
                    h = width * 1.0f / factor * 1.0f;
                }
                int imageRight = imageWidth - cropRight + cropLeft;
                int imageBottom = imageHeight - cropBottom + cropTop;
                srcRect = new RectF(cropLeft * w * 1f / imageWidth * 1f, cropTop * h * 1f / imageHeight * 1f, imageRight * w * 1f / imageWidth * 1f,
                        imageBottom * h * 1f / imageHeight * 1f);
                float left = srcRect.left;
                float top = srcRect.top;
                // This simplifies to w + srcRect.right, so the width is w - srcRect.left +
                // srcRect.right.
                float right = w + (-srcRect.left) + srcRect.right + left;
                float bottom = h + (-srcRect.top) + srcRect.bottom + top;
                dstRect.set(left, top, right, bottom);

            }
        }
    }

    public static class StretchDrawable extends ImagerDrawable {
        /**
         * srcRect takes each edge of rect through b_2.b; negative left or top and positive right
         * or bottom push the drawable outward past the text.
         */
        public StretchDrawable(MvTextDrawer textDrawer, Drawable drawable, Rect rect) {
            this.textDrawer = textDrawer;
            this.drawable = drawable;
            srcRect = new RectF(
                    com.blankj.utilcode.util.b_2.b(textDrawer.context, rect.left),
                    com.blankj.utilcode.util.b_2.b(textDrawer.context, rect.top),
                    com.blankj.utilcode.util.b_2.b(textDrawer.context, rect.right),
                    com.blankj.utilcode.util.b_2.b(textDrawer.context, rect.bottom)
            );
            dstRect = new RectF();
        }

        @Override
        public void layout() {
            //图片的矩形
            if (textDrawer.text.length() != 0) {
                // Text 100x30 with src (-10,-5,10,5) gives w 120, h 40 and dst (-10,-5,110,35).
                float w = textDrawer.textBounds.width() + (-srcRect.left) + srcRect.right;
                float h = textDrawer.textBounds.height() + (-srcRect.top) + srcRect.bottom;
                float left = srcRect.left;
                float top = srcRect.top;
                float right = w + left;
                float bottom = h + top;
                dstRect.set(left, top, right, bottom);
            } else {
                // Without text there is still a box at the origin, s/2 wide and s tall, so the
                // sticker keeps a visible size.
                int s = com.blankj.utilcode.util.b_2.b(textDrawer.context, 30.0F);
                dstRect.set(0, 0, s / 2, s);
            }
        }
    }

    /**
     * The mirror of LeftDrawable: right times the text size is the height, bottom times that
     * height is the width, and left is the gap after the text width. Text size 40 with src
     * (6,0.1,1.5,0.5) gives a box 30 wide and 60 tall that starts 6 past the text.
     */
    public static class RightDrawable extends ImagerDrawable {
        @Override
        public void layout() {
            Rect textBounds = new Rect();
            textDrawer.paint.getTextBounds(textDrawer.text, 0, textDrawer.text.length(), textBounds);
            int baseline = -textBounds.top;
            float left = srcRect.right * (textDrawer.paint.getTextSize());
            float w = srcRect.bottom * left;
            float top = srcRect.top * textDrawer.paint.getTextSize();
            float lt = textDrawer.textBounds.width() + srcRect.left;
            dstRect.set((int) lt, baseline + (int) top, (int) (lt + w), baseline + (int) (top + left));
        }
    }

    public void applyAlpha(int i) {
        paint.setAlpha(i);
        // Entries without a drawable are skipped.
        for (ImagerDrawable drawable : drawables) {
            if (drawable.drawable != null) drawable.drawable.setAlpha(i);
        }
    }

    public void computeBounds() {
        if (drawables != null) {
            float xmin = 0;
            float ymin = 0;
            float xmax = 0;
            float ymax = 0;
            boolean seeded = false;
            // An exception from one layout ends the loop, but bounds still gets the union of the
            // entries read before it.
            try {
                // Each entry is laid out before its dstRect is read, so the union reflects the
                // current text.
                for (ImagerDrawable drawable : drawables) {
                    //重新layout
                    drawable.layout();
                    // The first drawable seeds each extreme.
                    // An empty list gives (0,0,0,0).
                    if (!seeded) xmin = drawable.dstRect.left;
                    if (!seeded) xmax = drawable.dstRect.right;
                    if (!seeded) ymin = drawable.dstRect.top;
                    if (!seeded) ymax = drawable.dstRect.bottom;
                    seeded = true;
                    if (xmin > drawable.dstRect.left) xmin = drawable.dstRect.left;
                    if (xmax < drawable.dstRect.right) xmax = drawable.dstRect.right;
                    if (ymin > drawable.dstRect.top) ymin = drawable.dstRect.top;
                    if (ymax < drawable.dstRect.bottom) ymax = drawable.dstRect.bottom;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The int cast truncates toward zero, so -24.5 becomes -24 and 94.9 becomes 94.
            bounds.set((int) xmin, (int) ymin, (int) xmax, (int) ymax);
        }
    }
}
