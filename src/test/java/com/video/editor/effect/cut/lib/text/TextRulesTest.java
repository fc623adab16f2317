/*
 * Builds the text editing view on a real activity and checks, one feature per test, how its panels
 * change the text drawer they share. The features are the background grid and transparency bar,
 * the emoji grid, the font list, the color tab, the parcel draft, and stickers that follow a
 * resized preview. setUp loads the fonts into a static list when it is still empty, places the
 * edit view and gives it a fresh drawer, so each test reaches that drawer through the operation
 * view. The emoji offset map belongs to a process-wide singleton, so entries written by one test
 * can still be present in another.
 */
package com.video.editor.effect.cut.lib.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.video.editor.effect.cut.draft.TextDrawSaver;
import com.video.editor.effect.cut.gif.MvGifStickerCanvasView;
import com.video.editor.effect.cut.instatextview.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.EditorApplication;
import app.text.FontListAdapter;
import lannevio.ColorPalette;
import resource.BackgroundInfo;
import resource.EmojiIndexHolder;
import sticker.BitmapSticker;
import sticker.StickerItem;

/** The rules the text tool rests on: backgrounds, emoji, fonts, colors, drafts and resizing. */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {
    public Activity activity;
    public MvEditTextView3 editView;
    public MvTextFixedView3 textView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The font list is static, so fonts are loaded only when no earlier test has loaded them.
        if (MvInstaTextView3.getTfList() == null) {
            ((EditorApplication) activity.getApplication()).loadFonts();
        }
        editView = new MvEditTextView3(activity);
        activity.setContentView(editView);
        // Each test starts from a drawer with empty text.
        editView.applyDrawer(new MvTextDrawer(activity, ""));
        textView = editView.operationView;
    }

    @Test
    public void backgroundImageFramesTheTextAndFadesWithTheBar() {
        GridView grid = editView.findViewById(R.id.imagebgGridView);
        // Grid position 1 is the first background; position 0, used at the end, clears it.
        grid.performItemClick(null, 1, 1);

        // bg_01: a 200 x 100 container with the text box at 16,16 168 x 68, black text; the
        // longer side becomes half the screen width.
        MvTextDrawer drawer = textView.getTextDrawer();
        // With a screen 720 pixels wide, outWidth is 360 and the frame is 360 by 180; paddingLeft
        // is (int)(16 * 360 / 200f) = 28 and paddingRight is (int)(168 * 360 / 200f) = 302.
        int outWidth = activity.getResources().getDisplayMetrics().widthPixels / 2;
        assertTrue(drawer.hasBackground);
        assertEquals(outWidth, drawer.frameWidth);
        assertEquals(outWidth / 2, drawer.frameHeight);
        assertEquals((int) (16 * outWidth / 200f), drawer.paddingLeft);
        assertEquals((int) (168 * outWidth / 200f), drawer.paddingRight);
        assertEquals(Color.BLACK, drawer.paint.getColor());
        assertEquals(View.VISIBLE, editView.bgSeekLayout.getVisibility());

        // the bar counts transparency: 55 leaves alpha 200
        SeekBar bar = editView.findViewById(R.id.seekbar_bg_transparency);
        // Alpha is 255 minus the progress, so 55 gives 200, and the value reaches both the drawer
        // and the drawable the view paints.
        bar.setProgress(55);
        assertEquals(200, drawer.bgAlpha);
        assertEquals(200, textView.backgroundDrawable.getAlpha());

        // Clearing must drop the background from both the drawer and the editor, and hide the bar
        // because nothing is left to fade.
        grid.performItemClick(null, 0, 0);
        assertFalse(drawer.hasBackground);
        assertNull(drawer.background);
        assertNull(editView.selectedBackground);
        assertEquals(View.INVISIBLE, editView.bgSeekLayout.getVisibility());
    }

    @Test
    public void emojiIsKeptAtItsOffsetWithoutLineBreaks() {
        textView.setText("ab\ncd");
        GridView grid = editView.findViewById(R.id.emojiGridView);
        // Grid position 3 appends one emoji character to the text and records sprite 3 under its
        // offset.
        grid.performItemClick(null, 3, 3);

        // The offset counts characters with newlines removed: a, b, c, d give 4, so the emoji is
        // keyed at 4 even though its index in the text is 5.
        assertEquals(Integer.valueOf(3), EmojiIndexHolder.getInstance().indexMap.get(4));
        assertEquals("ab\ncd\u4eba", textView.getTextDrawer().text);

        // a one-line emoji with no sprite of its own draws sprite 0
        textView.setText("a\u4eba");
        // Sprite 9999 has no image, so draw has to fall back to sprite 0; the test passes if
        // drawing completes.
        EmojiIndexHolder.getInstance().indexMap.put(1, 9999);
        textView.getTextDrawer().draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)), 0, 0);
    }

    @Test
    public void fontPickSetsTypefaceAndIndex() {
        FontListAdapter adapter = new FontListAdapter(activity);
        adapter.textView = textView;
        // The click listener reads the row position from the clicked view's tag, so a TextView
        // tagged 1 picks the second font.
        TextView second = new TextView(activity);
        second.setTag(1);
        adapter.new FontClickListener().onClick(second);

        MvTextDrawer drawer = textView.getTextDrawer();
        assertEquals(1, drawer.fontIndex);
        assertEquals("fonts/DejaVuSerif.ttf", drawer.fontPath);
        assertEquals(0, drawer.fontLocation);
        // The typeface is compared by identity with the second entry of the shared font list.
        assertSame(MvInstaTextView3.getTfList().get(1), drawer.paint.getTypeface());
        assertEquals(1, adapter.selectedIndex);
    }

    @Test
    public void colorTabAppliesOnlyPaletteColorsAfterTheFirstReport() {
        MvColorBasicView3 colorView = (MvColorBasicView3) editView.secondTabPanel;
        GridView shaders = colorView.findViewById(R.id.color_grid);
        // Picking shader 0 sets a texture bitmap, which a palette pick later has to clear.
        shaders.performItemClick(null, 0, 0);
        MvTextDrawer drawer = textView.getTextDrawer();
        assertNotNull(drawer.textureBitmap);

        // the gallery reports its start position once: that report is not a pick
        colorView.galleryView.colorPickListener.onColorPicked(ColorPalette.getColor(9));
        assertNotNull(drawer.textureBitmap);
        // This color is not applied either, and the texture stays in place.
        colorView.galleryView.colorPickListener.onColorPicked(0xFF123456);
        assertNotNull(drawer.textureBitmap);

        // A palette color after the first report is applied: it sets the text color and palette
        // index 9, drops the texture, and resets the shader grid's selection to -1.
        colorView.galleryView.colorPickListener.onColorPicked(ColorPalette.getColor(9));
        assertEquals(ColorPalette.getColor(9), drawer.textColor);
        assertEquals(9, drawer.selectedIndex);
        assertNull(drawer.textureBitmap);
        assertEquals(-1, colorView.colorAdapter.selectedPosition);
    }

    @Test
    public void draftKeepsTheTextStyle() {
        MvTextDrawer drawer = new MvTextDrawer(activity, "Hi\nthere");
        // Each field set here is read back after the round trip.
        drawer.textColor = Color.RED;
        drawer.fontIndex = 1;
        drawer.fontPath = "fonts/DejaVuSerif.ttf";
        drawer.bgAlpha = 120;
        drawer.paint.setTextSize(40);
        BackgroundInfo info = new BackgroundInfo();
        info.name = "bg_02";
        info.path = "text_bg/bg_02.png";
        drawer.backgroundInfo = info;
        drawer.shadowAlign = MvTextDrawer.SHADOWALIGN.BOTTOM;
        // The emoji offset lives in the singleton map, so that map is checked for it after the
        // read.
        EmojiIndexHolder.getInstance().recordEmoji(2, 5);

        Parcel parcel = Parcel.obtain();
        new TextDrawSaver(drawer).writeToParcel(parcel, 0);
        // The parcel has to be rewound before the read, or the creator would start reading at the
        // end of the written data.
        parcel.setDataPosition(0);
        MvTextDrawer read = TextDrawSaver.CREATOR.createFromParcel(parcel).textDrawer;
        parcel.recycle();

        assertEquals("Hi\nthere", read.text);
        assertEquals(Color.RED, read.paint.getColor());
        assertEquals(1, read.fontIndex);
        assertEquals("fonts/DejaVuSerif.ttf", read.fontPath);
        assertEquals(120, read.bgAlpha);
        assertEquals(40f, read.paint.getTextSize(), 0f);
        assertEquals("bg_02", read.backgroundInfo.name);
        assertEquals("text_bg/bg_02.png", read.backgroundInfo.path);
        // Splitting the text at its newline gives two lines.
        assertEquals(2, read.lines.length);
        assertEquals(Integer.valueOf(5), EmojiIndexHolder.getInstance().indexMap.get(2));
        // a bottom shadow falls below the text
        assertTrue(read.paint.getShadowLayerDy() > 0);
    }

    @Test
    public void stickersFollowThePreviewWhenItResizes() {
        FrameLayout preview = new FrameLayout(activity);
        MvGifStickerCanvasView canvas = new MvGifStickerCanvasView(activity);
        MvInstaTextView3 instaTextView = new MvInstaTextView3(activity);
        preview.addView(canvas);
        preview.addView(instaTextView);
        activity.setContentView(preview);
        // Linking the canvas lets the text view move the stickers when its size changes.
        instaTextView.getShowTextView().setStickerCanvasView(canvas);
        Matrix near = new Matrix();
        near.setTranslate(100, 50);
        Matrix far = new Matrix();
        far.setTranslate(250, 90);
        canvas.addSticker(new BitmapSticker(200), new Matrix(), near, new Matrix());
        canvas.addSticker(new BitmapSticker(200), new Matrix(), far, new Matrix());

        // the first size only places the view; later ones move the stickers with it
        instaTextView.setTextSize(new RectF(0, 0, 200, 100));
        // Going from 200 by 100 to 400 by 50 scales x by 2 and y by 0.5, so (100, 50) moves to
        // (200, 25); the idle runs the move that was posted.
        instaTextView.setTextSize(new RectF(0, 0, 400, 50));
        shadowOf(Looper.getMainLooper()).idle();

        StickerItem first = canvas.getStickers().get(0);
        float[] values = new float[9];
        first.translateMatrix.getValues(values);
        assertEquals(200f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(25f, values[Matrix.MTRANS_Y], 0.01f);
        // pushed past the far edge: six sevenths of the width
        canvas.getStickers().get(1).translateMatrix.getValues(values);
        // The far sticker's x of 250 would scale to 500, past the 400-wide view, so it is held at
        // 400 - 400 / 7, about 342.86.
        assertEquals(400f - 400f / 7, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(400, instaTextView.getShowTextView().getLayoutParams().width);
        assertEquals(50, instaTextView.getShowTextView().getLayoutParams().height);
        // lastWidth records the new width of 400 along with the layout size.
        assertEquals(400f, instaTextView.getShowTextView().lastWidth, 0f);
    }
}
