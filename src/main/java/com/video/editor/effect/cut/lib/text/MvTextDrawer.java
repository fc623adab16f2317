/*
 * Lays out and paints a styled text string on an Android Canvas, one character at a time.
 * updateLayout splits the text into lines and asks layoutChars for each character's ink box along
 * the pen position. It then shifts lines for alignment and stores those boxes in glyphRects, with
 * each character's own bounds in glyphBounds and the overall size in textBounds. draw paints the
 * background drawable, then the imager's drawables, then underlines, outlines and glyphs, turning
 * each stored box back into a drawing origin; a placeholder character is painted as an emoji
 * sprite bitmap. The texture, shadow and background setters change the shared paint or frame data,
 * and setTexture lays the text out again afterwards.
 */
package com.video.editor.effect.cut.lib.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;

import com.video.editor.effect.cut.instatextview.R;

import fonts.FontItem;
import resource.BackgroundInfo;
import resource.EmojiIndexHolder;
import resource.EmojiSource;
import resource.EmojiSprite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MvTextDrawer {

    /**
     * Alignment of lines in the stacked layout; it parcels as its ordinal, so reordering the
     * constants changes what stored parcels decode to.
     */
    public static enum TEXTALIGN implements Parcelable {
        LEFT, RIGHT, CENTER;


        public static final Parcelable.Creator<TEXTALIGN> CREATOR = new Parcelable.Creator<TEXTALIGN>() {
            @Override
            public TEXTALIGN createFromParcel(Parcel in) {
                // An int outside the range of values() makes this indexing throw
                // ArrayIndexOutOfBoundsException rather than return a default.
                return TEXTALIGN.values()[in.readInt()];
            }

            @Override
            public TEXTALIGN[] newArray(int size) {
                return new TEXTALIGN[size];
            }
        };

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }
    }

    ;

    /**
     * Direction of the black drop shadow applied by setShadow; like the other enums here it
     * parcels by ordinal.
     */
    public static enum SHADOWALIGN implements Parcelable {
        NONE, LEFT_TOP, LEFT_BOTTOM, BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, TOP;

        public static final Parcelable.Creator<SHADOWALIGN> CREATOR = new Parcelable.Creator<SHADOWALIGN>() {
            @Override
            public SHADOWALIGN createFromParcel(Parcel in) {
                return SHADOWALIGN.values()[in.readInt()];
            }

            @Override
            public SHADOWALIGN[] newArray(int size) {
                return new SHADOWALIGN[size];
            }
        };

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }
    }

    ;

    /**
     * Any value other than NONE makes draw call the underliner; parcels by ordinal like the other
     * enums.
     */
    public static enum UNDERLINES_STYLE implements Parcelable {
        NONE, SINGLE, DOUBLE, DASHED, POINT_DASHED;

        public static final Parcelable.Creator<UNDERLINES_STYLE> CREATOR = new Parcelable.Creator<UNDERLINES_STYLE>() {
            @Override
            public UNDERLINES_STYLE createFromParcel(Parcel in) {
                return UNDERLINES_STYLE.values()[in.readInt()];
            }

            @Override
            public UNDERLINES_STYLE[] newArray(int size) {
                return new UNDERLINES_STYLE[size];
            }
        };

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }
    }

    ;

    public String sourceText;
    public String displayText;
    public int maxWidth;
    public TEXTALIGN textAlign = TEXTALIGN.LEFT;
    public SHADOWALIGN shadowAlign = SHADOWALIGN.NONE;
    public UNDERLINES_STYLE underlineStyle = UNDERLINES_STYLE.NONE;
    public String text = "";
    /**
     * Shared paint for glyphs, sprite bitmaps and all measuring; its typeface, size, shader and
     * shadow decide every rect updateLayout computes, so changing them needs a new updateLayout.
     */
    public Paint paint = new Paint();
    public int strokeWidth;
    public int textColor = Color.WHITE;

    /**
     * Created by the Context constructor with this object as owner; draw reads the text, paints,
     * rects and styles through underliner.owner.
     */
    public UnderlineDrawer underliner;

    /**
     * Bitmap behind the paint's shader; setTexture recycles it when replacing it, so this object
     * owns it once set.
     */
    public Bitmap textureBitmap = null;

    public Context context;
    public Typeface typeface;
    /**
     * Size of the laid-out text with origin 0,0, rebuilt by updateLayout; getDrawSize grows it for
     * the frame or the imager.
     */
    public Rect textBounds = new Rect();

    /**
     * Lines of the text, written by updateLayout, with one empty string per trailing newline.
     */
    public String[] lines;
    /**
     * Both arrays hold one rect per drawn character and share indices: glyphBounds is a glyph's
     * bounds relative to its own origin and baseline, glyphRects the same box placed in the
     * layout, and draw subtracts one from the other to find where to draw.
     */
    public Rect[] glyphBounds;
    public Rect[] glyphRects;

    /**
     * singleLine true makes updateLayout lay newlines out in one row; multiLine is an output that
     * updateLayout sets when it stacked lines.
     */
    public boolean singleLine = true;
    public boolean multiLine = false;

    public boolean showOutline = false;
    /**
     * Stroke paint drawn under each glyph when showOutline is set.
     */
    public TextPaint outlinePaint = new TextPaint();

    public int lineGap = 0;
    /**
     * Extra pixels between rows and between characters; letterSpacing shifts character k by k
     * times its value.
     */
    public int letterSpacing = 0;

    public int extraWidth = 0;
    public int extraHeight = 0;
    public int extraDepth = 0;

    public boolean flipped = false;

    public int lastIndex = -1;
    public int selectedIndex = -1;

    public Drawable background = null;
    /**
     * Follows whether setBackground got a non-null drawable.
     */
    public boolean hasBackground = false;
    public BackgroundInfo backgroundInfo = null;
    public int frameWidth = 0;
    public int frameHeight = 0;
    /**
     * Padding given with the background; getDrawSize uses the frame size together with the right
     * and bottom padding.
     */
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingLeftUnused = 0;
    public int paddingBottom = 0;

    /** Index of the font in the font list. */
    public int fontIndex;
    public MvImager imager;

    /** The font picked from the list, null when it is given by fontPath. */
    public FontItem fontRes;
    public String fontName;
    public String fontPath;
    /** Where fontPath lives: 0 in the assets, 1 a file. */
    public int fontLocation;

    /** Style kept with the text in a draft: weight, slant, underline, offset and rotation. */
    public boolean boldEnabled;
    public boolean italicEnabled;
    public boolean underlineEnabled;
    public int offsetX;
    public int offsetY;
    public int rotation;
    /** Plain background of the text: color, opacity (0-255), corner radius, frame and style. */
    public int bgColor;
    public int bgAlpha = 255;
    public int bgRadius;
    public int borderWidth;
    public int borderColor;
    public int bgStyle;

    /**
     * Shadow blur and offsets read by setShadow; the Context constructor loads them from dimension
     * resources.
     */
    public int shadowRadius;
    public int shadowDx;
    public int shadowDy;


    /**
     * Sets up the paints and the imager only; unlike the Context constructor it leaves underliner,
     * context and the layout unset, and draw reads everything through underliner.
     */
    public MvTextDrawer() {
        paint.setAntiAlias(true);
        paint.setDither(true);

        outlinePaint.setFakeBoldText(true);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.BLACK);

        background = null;

        // default the imager
        imager = new MvImager(this);
    }

    /**
     * Releases the imager drawables: detaches each callback, recycles the bitmap of each
     * BitmapDrawable, drops the references, empties the list and recomputes the imager bounds.
     */
    public void recycle2() {
        if (imager.drawables != null) {
            for (MvImager.ImagerDrawable idrawable : imager.drawables) {
                idrawable.drawable.setCallback(null);
                if (idrawable.drawable instanceof BitmapDrawable) {
                    Bitmap bmp = ((BitmapDrawable) idrawable.drawable).getBitmap();
                    bmp.recycle();
                }
                idrawable.drawable = null;
            }
        }
        imager.drawables.clear();
        // recompute the imager bounds
        imager.computeBounds();
    }

    /**
     * Paints the background, then the imager drawables, then the glyphs, so later layers cover
     * earlier ones; x and y offset the imager items and the glyphs but not the background, which
     * uses its own bounds. It relies on updateLayout having filled glyphRects and glyphBounds for
     * the current text.
     */
    public void draw(Canvas canvas, int x, int y) {
        // draw background if present
        if (background != null) {
            if (background instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) background).getBitmap();
                // A recycled bitmap cannot be drawn, so such a background is skipped.
                if (b != null && b.isRecycled() == false) {
                    background.draw(canvas);
                }
            } else {
                background.draw(canvas);
            }
        }

        // if there are imager drawables then draw them first
        if (imager.drawables != null) {
            // An exception while drawing imager items is printed and ends that loop, but the
            // glyphs below are still drawn.
            try {
                // draw drawables
                for (MvImager.ImagerDrawable iDrawable : imager.drawables) {
                    iDrawable.draw(canvas, x, y);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // draw the glyphes
        Rect[] paragraphLetterRects = underliner.owner.glyphRects;
        Rect[] measuredGlyphRect = underliner.owner.glyphBounds;
        String str = underliner.owner.text;
        // underlines storage ((start of the underline, end of the underline))
        if (str.contains("\n")) {
            // In the stacked layout newlines get no glyph rect, so the paragraphs are joined into
            // one list of characters whose indices match glyphRects and glyphBounds; each
            // non-empty paragraph adds an inclusive start and end index pair. For "ab\n\ncd" the
            // characters are a, b, c, d and the ranges are 0,1 and 2,3.
            String[] paragraphs = str.split("\n");
            List<Character> chars = new ArrayList<Character>();
            List<Integer> underlineRanges = new ArrayList<Integer>();
            // add the letters
            int ii = 0;
            for (String paragraph : paragraphs) {
                char[] paragraphLetters = paragraph.toCharArray();
                for (char paragraphLetter : paragraphLetters) {
                    chars.add(paragraphLetter);
                }
                // empty paragraphs get no underline range
                if (paragraph.length() != 0) {
                    underlineRanges.add(ii);
                    ii += paragraph.length();
                    underlineRanges.add(ii - 1);
                }
            }
            // draw them
            int choffset = 0;
            for (int i = 0; i < chars.size(); i++) {
                // Subtracting the glyph's own bounds from its placed box recovers the pen origin
                // and baseline for drawText; a box at left 52 whose glyph bounds start at 2 draws
                // at 50 plus x.
                int posx = paragraphLetterRects[i].left + x - measuredGlyphRect[i].left;
                int posy = paragraphLetterRects[i].top + y - measuredGlyphRect[i].top;
                String s = "" + chars.get(i);
                if (underliner.owner.underlineStyle != UNDERLINES_STYLE.NONE) {
                    // check if the current char index falls within the index
                    if (choffset < underlineRanges.size() - 1 &&
                            i == underlineRanges.get(choffset)) {

                        // When i reaches the start of the next range, one underline spans from
                        // this glyph's box to the right edge of the range's last glyph, a tenth of
                        // the text size below the baseline (4 px for size 40); choffset then moves
                        // to the next pair.
                        int to = underlineRanges.get(choffset + 1);
                        underliner.drawUnderline(canvas, measuredGlyphRect[i].left + posx, (int) underliner.owner.paint.getTextSize() / 10 + posy, paragraphLetterRects[to].right - paragraphLetterRects[i].left);
                        choffset += 2; // move to next segment
                    }
                }

                // draw the outline if necessary
                if (underliner.owner.showOutline && s.compareTo("\u4eba") != 0) {
                    canvas.drawText(s, posx, posy, underliner.owner.outlinePaint);
                }
                // The placeholder character is painted as an emoji sprite instead of text and gets
                // no outline: indexMap, keyed by this character index, picks the sprite, and a
                // missing key or a null sprite falls back to sprite 0.
                if (s.compareTo("\u4eba") == 0) {
                    Map<Integer, Integer> indexMap = EmojiIndexHolder.getInstance().indexMap;
                    int spriteIndex = indexMap.containsKey(i) ? indexMap.get(i) : 0;
                    EmojiSprite sprite = EmojiSource.get(underliner.owner.context).getSprite(spriteIndex);
                    if (sprite == null) {
                        sprite = EmojiSource.get(underliner.owner.context).getSprite(0);
                    }
                    // The sprite is a square as wide as the glyph box; when the box is taller it
                    // is centered vertically, so width 30 and height 40 move it down 5.
                    int width = paragraphLetterRects[i].width();
                    Bitmap bitmap = sprite.toBitmap(width);
                    float left = paragraphLetterRects[i].left + x;
                    float top = paragraphLetterRects[i].top + y;
                    if (paragraphLetterRects[i].height() > width) {
                        left = paragraphLetterRects[i].left + x;
                        top = paragraphLetterRects[i].top + y + (paragraphLetterRects[i].height() - width) / 2F;

                    }
                    RectF rectF = new RectF(left, top, left + width, top + width);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        canvas.drawBitmap(bitmap, null, rectF, underliner.owner.paint);
                    }
                } else
                    // draw the actual text
                    canvas.drawText(s, posx, posy, underliner.owner.paint);
            }
        } else {
            // Single-row path: characters map one to one to the rects, and a single underline is
            // drawn before the glyphs so they cover it, from x up to the right edge of the last
            // glyph box.
            char[] chars = str.toCharArray();
            // if we have to draw an underline then we draw it
            if (paragraphLetterRects.length != 0 && underliner.owner.underlineStyle != UNDERLINES_STYLE.NONE) {
                // The underline height comes from the first glyph's baseline plus a tenth of the
                // text size.
                int posy = paragraphLetterRects[0].top + y - measuredGlyphRect[0].top;
                int to = chars.length - 1;
                underliner.drawUnderline(canvas, x, (int) underliner.owner.paint.getTextSize() / 10 + posy, paragraphLetterRects[to].right);
            }
            for (int i = 0; i < chars.length; i++) {
                int posx = paragraphLetterRects[i].left + x - measuredGlyphRect[i].left;
                int posy = paragraphLetterRects[i].top + y - measuredGlyphRect[i].top;
                String s = "" + chars[i];
                // draw the outline if necessary
                if (underliner.owner.showOutline && s.compareTo("\u4eba") != 0) {
                    canvas.drawText(s, posx, posy, underliner.owner.outlinePaint);
                }
                // Same sprite replacement as in the stacked path, except the top starts at y
                // rather than at the glyph box top before the same centering.
                if (s.compareTo("\u4eba") == 0) {
                    Map<Integer, Integer> indexMap = EmojiIndexHolder.getInstance().indexMap;
                    int spriteIndex = indexMap.containsKey(i) ? indexMap.get(i) : 0;
                    EmojiSprite sprite = EmojiSource.get(underliner.owner.context).getSprite(spriteIndex);
                    if (sprite == null) {
                        sprite = EmojiSource.get(underliner.owner.context).getSprite(0);
                    }
                    int width = paragraphLetterRects[i].width();
                    Bitmap bitmap = sprite.toBitmap(width);
                    float left = paragraphLetterRects[i].left + x;
                    float top = y;
                    if (paragraphLetterRects[i].height() > width) {
                        left = paragraphLetterRects[i].left + x;
                        top += (paragraphLetterRects[i].height() - width) / 2F;
                    }
                    RectF rectF = new RectF(left, top, left + width, top + width);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        canvas.drawBitmap(bitmap, null, rectF, underliner.owner.paint);
                    }
                } else {
                    canvas.drawText(s, posx, posy, underliner.owner.paint);
                }
            }
        }
    }

    /**
     * Returns each character's bounds from the current paint, relative to that character's own
     * origin and baseline, one rect per char with newlines included; empty text gives an empty
     * array.
     */
    public Rect[] measureChars(String text) {
        char[] chars = text.toCharArray();
        List<Rect> bounds = new ArrayList<Rect>();

        for (char c : chars) {
            Rect rRect = new Rect();
            String sRect = c + "";
            paint.getTextBounds(sRect, 0, 1, rRect);
            bounds.add(rRect);
        }

        return bounds.toArray(new Rect[bounds.size()]);
    }

    /**
     * Returns the size the whole item needs, always with origin 0,0.
     */
    public Rect getDrawSize() {
        // if the background is not null the size comes from the frame
        if (background != null) {
            int w = this.textBounds.width();
            int h = this.textBounds.height();

            // The paddingLeft and paddingTop terms cancel, so this is the frame size minus the
            // right or bottom padding plus the text size; frame 200, right padding 20 and text
            // width 100 give 280.
            w = frameWidth - paddingLeft - paddingRight + paddingLeft + w;
            h = frameHeight - paddingTop - paddingBottom + paddingTop + h;

            return new Rect(0, 0, w, h);
        } else { // we need a runtime detection for the size
            // if the imager left or top are negative then the size grows on both sides
            Rect imagerBounds = imager.bounds;

            // Each padding here is the gap between the text bounds and the imager bounds on that
            // side; a negative value means the imager sticks out.
            int paddingLeft = imagerBounds.left; // left
            int paddingTop = imagerBounds.top; // top
            int paddingRight = textBounds.right - imagerBounds.right; // right
            int paddingBottom = textBounds.bottom - imagerBounds.bottom; // bottom

            // The side that sticks out more wins, and the size grows by twice it so the text stays
            // centered: text width 100 with imager left -15 and right 110 gives gaps -15 and -10,
            // so w becomes 130.
            paddingLeft = paddingLeft < paddingRight ? paddingLeft : paddingRight;
            paddingTop = paddingTop < paddingBottom ? paddingTop : paddingBottom;

            int w = textBounds.width();
            int h = textBounds.height();

            // adjust the  size accordingly
            if (paddingLeft < 0) {
                w = w + paddingLeft * -2;
            }

            if (paddingTop < 0) {
                h = h + paddingTop * -2;
            }

            return new Rect(0, 0, w, h);
        }
    }

    /**
     * Places each character of one line and returns its ink box; the origin is shifted by the
     * bounds of the whole this.text, not of the argument, so every line gets the same left and top
     * offset and thus the same baseline before updateLayout stacks them.
     */
    public Rect[] layoutChars(String text) {
        Rect bounds = new Rect();
        Rect bounds2 = new Rect();
        Paint pp = this.paint;

        this.paint.getTextBounds(this.text, 0, this.text.length(), bounds2);

        int paddingLeft = -bounds2.left; // left
        int paddingTop = -bounds2.top; // top

        int x = paddingLeft;
        int y = paddingTop;

        char[] chars = text.toCharArray();
        // now sum the glyphes to get the actual
        Rect[] lRects = new Rect[chars.length];

        // the padding at the beginning of the string
        // -- this is already counted from the textBounding rectangle
        int x2 = x;

        for (int i = 0; i < chars.length; i++) {
            String s = "" + chars[i];
            pp.getTextBounds(s, 0, 1, bounds);
            // create the character rectangle
            lRects[i] = new Rect(x + bounds.left, y + bounds.top, x + bounds.right, y + bounds.bottom);
            // update the new x
            if (i + 1 < chars.length) {
                // The next pen position is the width of the first i+2 characters minus the width
                // of character i+1 alone, which keeps pair spacing; if "ab" measures 30 and "b"
                // 14, b starts 16 past the origin.
                x = (int) pp.measureText(text, 0, i + 2) + x2
                        - (int) pp.measureText(text, i + 1, i + 2);
            }
        }

        // Letter spacing is added afterwards and accumulates: with spacing 5 the characters move
        // by 0, 5, 10 and so on.
        int gap = 0;
        for (int i = 0; i < lRects.length; i++) {
            lRects[i].left += gap;
            lRects[i].right += gap;
            // update the gap value
            gap += this.letterSpacing;
        }

        return lRects;
    }

    /**
     * Stores the background drawable with its frame and padding for getDrawSize and draw; no
     * layout is redone, and a null drawable makes getDrawSize fall back to the imager-based size.
     */
    public void setBackground(Drawable sBackground, BackgroundInfo bi, int sframeWidth, int sframeHeight, int spaddingLeft,
                              int spaddingTop, int spaddingRight, int spaddingBottom) {
        if (sBackground != null) this.hasBackground = true;
        else this.hasBackground = false;

        this.backgroundInfo = bi;
        this.background = sBackground;
        this.frameWidth = sframeWidth;
        this.frameHeight = sframeHeight;
        this.paddingLeft = spaddingLeft;
        this.paddingTop = spaddingTop;
        this.paddingRight = spaddingRight;
        this.paddingBottom = spaddingBottom;
    }

    /**
     * Fills the glyphs with the texture through a mirrored BitmapShader on the shared paint. The
     * bitmap held before is recycled first, so callers must not keep using it; a null texture only
     * removes the shader and returns without updateLayout.
     */
    public void setTexture(Bitmap texture) {
        // no matter what shader we reset it
        paint.setShader(null);

        // get rid of the older texture
        if (this.textureBitmap != null) {
            this.textureBitmap.recycle();

            this.textureBitmap = null;
        }

        this.textureBitmap = texture;

        // create the texture from it
        if (textureBitmap == null) {
            return;
        }

        BitmapShader shader = new BitmapShader(this.textureBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        paint.setShader(shader);

        updateLayout();
        return;
    }

    /**
     * Turns the direction into signed offsets from shadowDx and shadowDy, with a black shadow of
     * shadowRadius; negative x is left and negative y is up, so LEFT_TOP with dx 4 and dy 6 gives
     * -4, -6. The metric fields are read at call time, so set them first.
     */
    public void setShadow(SHADOWALIGN align) {
        this.shadowAlign = align;

        switch (align) {
            case NONE: {
                // A zero radius removes the shadow layer.
                paint.setShadowLayer(0.f, 0.f, 0.f, 0);
                break;
            }
            case LEFT_TOP:
                paint.setShadowLayer(shadowRadius, -shadowDx, -shadowDy,
                        Color.BLACK);
                break;
            case LEFT_BOTTOM:
                paint.setShadowLayer(shadowRadius, -shadowDx, shadowDy,
                        Color.BLACK);
                break;
            case BOTTOM:
                paint.setShadowLayer(shadowRadius, 0, shadowDy, Color.BLACK);
                break;
            case RIGHT_TOP:
                paint.setShadowLayer(shadowRadius, shadowDx, -shadowDy,
                        Color.BLACK);
                break;
            case RIGHT_BOTTOM:
                paint.setShadowLayer(shadowRadius, shadowDx, shadowDy,
                        Color.BLACK);
                break;
            case TOP:
                paint.setShadowLayer(shadowRadius, 0, -shadowDy, Color.BLACK);
                break;
            default:
        }
    }

    /**
     * Rebuilds lines, glyphRects, textBounds, glyphBounds and the imager bounds from text and the
     * paint; call it after changing the text, paint, alignment, spacing or singleLine.
     */
    public void updateLayout() {
        // get the lines
        String[] paragraphs = this.text.split("\n");

        char[] chars = this.text.toCharArray();

        // String.split drops trailing empty strings, so trailing newlines are counted here and the
        // array is padded with empty lines: "ab\n\n" splits to ["ab"] and becomes ["ab", "", ""].
        int charIndex = chars.length - 1;
        int blankLineCount = 0;
        // 最后的空行  本来就是空行，为paragraphs数组不进空行，此处为空行单独一个数组
        while (charIndex >= 0 && chars[charIndex] == '\n') {
            charIndex--;
            blankLineCount++;
        }

        // copyOf pads with nulls, which the loop turns into empty strings.
        paragraphs = Arrays.copyOf(paragraphs, paragraphs.length + blankLineCount);
        for (int i = 0; i < paragraphs.length; i++) {
            if (paragraphs[i] == null) {
                paragraphs[i] = "";
            }
        }

        this.lines = paragraphs;

        // measure each character
        List<Rect> layoutRects = new ArrayList<Rect>();

        // Lines are stacked only when the text has a newline and singleLine is false; otherwise
        // the whole text, newlines included, is laid out as one row. This split has no trailing
        // padding, so trailing newlines add no rects.
        if (this.text.contains("\n") && !this.singleLine) {
            String[] lines = this.text.split("\n");

            switch (textAlign) {
                case LEFT: {
                    // left we don't actually have to do anything much just
                    // recompute the positions
                    Rect[][] lineRectss = new Rect[lines.length][];

                    // compute the rectangle lines
                    for (int i = 0; i < lines.length; i++) {
                        lineRectss[i] = layoutChars(lines[i]);
                    }

                    // apply all positions and this is it
                    int y = 0;
                    for (Rect[] linee : lineRectss) {
                        for (Rect r : linee) {
                            r.top += y;
                            r.bottom += y;

                            layoutRects.add(r);
                        }
                        // Each line sits one font spacing plus lineGap below the last; empty inner
                        // lines add no rects but still move y down.
                        y += (int) paint.getFontSpacing() + lineGap;
                    }

                    break;
                }
                case CENTER: {
                    // here we need to adjust the x location of the line
                    // with respect to the line bounds
                    Rect[][] lineRectss = new Rect[lines.length][];
                    int[] lineWidths = new int[lines.length];

                    // the max line width
                    int maxWidth = 0;
                    int ii = 0;

                    // compute line widths
                    for (String line : lines) {
                        Rect lineBounds = new Rect();
                        paint.getTextBounds(line, 0, line.length(), lineBounds);

                        // Line width is ink width plus letterSpacing per character minus one; the
                        // widest line sets maxWidth.
                        int w = lineBounds.right - lineBounds.left;
                        w += line.length() * letterSpacing - 1;
                        lineWidths[ii] = w;
                        if (maxWidth < w) {
                            maxWidth = w;
                        }

                        ii++;
                    }

                    // compute the rectangle lines
                    for (int i = 0; i < lines.length; i++) {
                        lineRectss[i] = layoutChars(lines[i]);
                    }

                    // rearrange the rects
                    int lindex = 0;
                    int y = 0;
                    for (Rect[] linee : lineRectss) {
                        // find the offset
                        int offset = (maxWidth - lineWidths[lindex]) / 2;

                        // apply all positions and this is it
                        for (Rect r : linee) {
                            // Centering moves each rect right by half the gap to the widest line,
                            // so widths 100 and 60 shift the shorter line by 20.
                            r.left += offset;
                            r.right += offset;

                            r.top += y;
                            r.bottom += y;

                            layoutRects.add(r);
                        }

                        y += (int) paint.getFontSpacing() + lineGap;
                        lindex++;
                    }

                    break;
                }
                case RIGHT: {
                    // here we need to adjust the x location of the line
                    // with respect to the line bounds
                    Rect[][] lineRectss = new Rect[lines.length][];
                    int[] lineWidths = new int[lines.length];

                    // the max line width
                    int maxWidth = 0;
                    int ii = 0;

                    // compute line widths
                    for (String line : lines) {
                        Rect lineBounds = new Rect();
                        paint.getTextBounds(line, 0, line.length(), lineBounds);

                        int w = lineBounds.right - lineBounds.left;
                        w += line.length() * letterSpacing - 1;
                        lineWidths[ii] = w;
                        if (maxWidth < w) {
                            maxWidth = w;
                        }

                        ii++;
                    }

                    // compute the rectangle lines
                    for (int i = 0; i < lines.length; i++) {
                        lineRectss[i] = layoutChars(lines[i]);
                    }

                    // rearrange the rects
                    int lindex = 0;
                    int y = 0;
                    for (Rect[] linee : lineRectss) {
                        // find the offset
                        int offset = (maxWidth - lineWidths[lindex]);

                        // apply all positions and this is it
                        for (Rect r : linee) {
                            // Right alignment moves the line by the whole gap, 40 for widths 100
                            // and 60.
                            r.left += offset;
                            r.right += offset;

                            r.top += y;
                            r.bottom += y;

                            layoutRects.add(r);
                        }

                        y += (int) paint.getFontSpacing() + lineGap;
                        lindex++;
                    }

                    break;
                }
            }
        } else {
            // no need to do anything just add them
            Rect[] rects = layoutChars(this.text);
            for (Rect rr : rects) {
                layoutRects.add(rr);
            }
        }

        // set the layoutRects
        this.glyphRects = layoutRects.toArray(new Rect[layoutRects.size()]);

        // now make the bounds rectangle
        Rect tBounds = new Rect();

        // set the width, height of the bounds
        if (this.text.contains("\n") && !this.singleLine) {
            // Height counts one font spacing plus lineGap for every line, the last included, while
            // width is the widest line's ink width plus (length - 1) times letterSpacing.
            multiLine = true;

            int w = 0;
            int h = 0;

            for (String line : lines) {

                // now get the proper final bounds
                Rect bounds = new Rect();
                paint.getTextBounds(line, 0, line.length(), bounds);
                int lineWidth = bounds.right - bounds.left;
                lineWidth += (line.length() - 1) * letterSpacing;
                // compute the width
                if (w < lineWidth) {
                    w = lineWidth;
                }

                // compute the current height
                h += paint.getFontSpacing() + lineGap;
            }

            tBounds.set(0, 0, w, h);
        } else {
            // A single row is as tall as its ink bounds only, without font spacing.
            multiLine = false;
            int w = 0;
            int h = 0;

            // now get the proper final bounds
            Rect bounds = new Rect();
            paint.getTextBounds(this.text, 0, this.text.length(), bounds);
            w = bounds.right - bounds.left;
            w += (this.text.length() - 1) * letterSpacing;

            h = bounds.height();

            tBounds.set(0, 0, w, h);
        }

        textBounds = tBounds;

        // glyphBounds is built from the same split as glyphRects so the two arrays stay
        // index-aligned.
        List<Rect> layoutRects_ = new ArrayList<Rect>();

        if (this.text.contains("\n") && !this.singleLine) {
            String[] lines = this.text.split("\n");
            for (String line : lines) {
                Rect[] rects = this.measureChars(line);
                for (Rect r : rects) {
                    layoutRects_.add(r);
                }
            }
        } else {
            Rect[] rects = this.measureChars(this.text);
            for (Rect r : rects) {
                layoutRects_.add(r);
            }
        }

        this.glyphBounds = layoutRects_.toArray(new Rect[layoutRects_.size()]);

        // Runs last, once the new text bounds and glyph arrays are in place.
        this.imager.computeBounds();
    }

    /**
     * Builds a drawer for the given text with white default typeface, stacked lines, an outline
     * stroke and shadow metrics taken from dimension resources. It creates the underliner and
     * imager owned by this object and ends with updateLayout so draw finds glyph arrays; the
     * shadow itself is applied only by setShadow.
     */
    public MvTextDrawer(Context context, String str) {
        this.context = context;
        this.text = str;

        paint.setAntiAlias(true);
        paint.setDither(true);

        typeface = Typeface.DEFAULT;

        paint.setColor(textColor);
        paint.setTypeface(typeface);

        // False lets newlines in the text start new lines.
        singleLine = false;

        strokeWidth = (int) context.getResources().getDimension(R.dimen.side_traces_width);

        outlinePaint.setFakeBoldText(true);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStrokeWidth(strokeWidth);

        underliner = new UnderlineDrawer(this);

        background = null;

        // default the imager
        imager = new MvImager(this);
        shadowRadius = (int) context.getResources().getDimension(R.dimen.shadow_radius);
        shadowDx = (int) context.getResources().getDimension(R.dimen.shadow_dx);
        shadowDy = (int) context.getResources().getDimension(R.dimen.shadow_dy);

        this.updateLayout();
    }
}
