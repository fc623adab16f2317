package com.video.editor.effect.cut.lib.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.video.editor.effect.cut.gif.MvGifStickerCanvasView;
import com.video.editor.effect.cut.instatextview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.text.DrawerApplyRunnable;
import app.text.SurfaceShowRunnable;
import app.text.TextBitmapSprite;
import fonts.FontItem;
import fonts.FontRepository;

/** J27: the TEXT tool writes a text (font, emoji) and places it as a sticker on the preview. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolTest {

    @Test
    public void writtenTextBecomesStickerOnPreview() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout preview = new FrameLayout(activity);
        MvGifStickerCanvasView stickerCanvas = new MvGifStickerCanvasView(activity);
        MvInstaTextView3 instaTextView = new MvInstaTextView3(activity);
        preview.addView(stickerCanvas, new FrameLayout.LayoutParams(400, 400));
        preview.addView(instaTextView, new FrameLayout.LayoutParams(400, 400));
        activity.setContentView(preview);
        // as VideoMainActivity joins the text view to the preview's sticker canvas
        instaTextView.getShowTextView().setStickerCanvasView(stickerCanvas);
        List<TextBitmapSprite> added = new ArrayList<>();
        instaTextView.setFinishAddTextCall(added::add);
        // the typefaces the app's start-up (EditorApplication.loadFonts) leaves for the tool
        List<Typeface> typefaces = new ArrayList<>();
        for (FontItem font : new FontRepository(activity).fonts) {
            typefaces.add(font.createTypeface(activity));
        }
        MvInstaTextView3.setTfList(typefaces);

        // the TEXT tool's steps (MainFuncAdapter): a new empty drawer in the first font
        MvTextDrawer drawer = new MvTextDrawer(instaTextView.getContext(), "");
        Typeface typeface = drawer.typeface = MvInstaTextView3.getTfList().get(0);
        drawer.paint.setTypeface(typeface);
        drawer.outlinePaint.setTypeface(drawer.typeface);
        drawer.updateLayout();
        drawer.paint.setTextSize(33);
        instaTextView.addEditTextView();
        instaTextView.showTextView.post(new SurfaceShowRunnable(instaTextView));
        instaTextView.showTextView.post(new DrawerApplyRunnable(instaTextView, drawer));
        shadowOf(Looper.getMainLooper()).idle();

        MvEditTextView3 editView = instaTextView.editTextView;
        assertEquals(View.VISIBLE, editView.getVisibility());
        assertEquals(View.INVISIBLE, stickerCanvas.getVisibility());
        assertSame(drawer, editView.operationView.getTextDrawer());

        editView.operationView.setText("Hi");
        // the color tab starts on white, the text's default; then red is picked
        MvColorBasicView3 colorTab = (MvColorBasicView3) editView.secondTabPanel;
        assertEquals(Color.WHITE, drawer.textColor);
        colorTab.galleryView.colorPickListener.onColorPicked(Color.RED);
        GridView emojiGrid = editView.findViewById(R.id.emojiGridView);
        emojiGrid.performItemClick(null, 2, 2);
        editView.findViewById(R.id.image_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, editView.getVisibility());
        assertEquals(View.VISIBLE, stickerCanvas.getVisibility());
        assertEquals("Hi\u4eba", drawer.text);
        assertEquals(1, added.size());
        assertEquals(1, stickerCanvas.getStickersCount());
        assertSame(added.get(0), stickerCanvas.getStickers().get(0).sticker);
        TextBitmapSprite sticker = added.get(0);
        assertSame(drawer, sticker.drawer);
        assertTrue(sticker.getWidth() > 0 && sticker.getHeight() > 0);
        Bitmap result = instaTextView.getResultBitmap();
        assertNotNull(result);
        assertEquals(400, result.getWidth());
        assertEquals(400, result.getHeight());
        // the red text is drawn where the sticker sits, in the middle of the canvas
        int red = 0;
        for (int y = 150; y < 250; y++) {
            for (int x = 100; x < 300; x++) {
                int pixel = result.getPixel(x, y);
                if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    red++;
                }
            }
        }
        assertTrue(red > 0);
    }
}
