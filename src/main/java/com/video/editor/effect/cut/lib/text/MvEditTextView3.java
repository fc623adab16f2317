package com.video.editor.effect.cut.lib.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.video.editor.effect.cut.instatextview.R;
import com.video.editor.effect.cut.utils.base.BgResource;

import app.text.AlphaSeekListener;
import app.text.EmojiListAdapter;
import app.text.FirstTabListener;
import app.text.FontListAdapter;
import app.text.SecondTabListener;
import app.text.TextBitmapSprite;
import app.text.TextImageAdapter;
import app.text.ThirdTabListener;
import resource.EmojiSource;

/**
 * Edit panel of a text sticker, added over the show-text view by MvInstaTextView3 while a text is
 * being written: the text itself (operationView) and three tabs, fonts with emoji, colors, and
 * background images with their transparency. Done turns the text into a sticker.
 */
public class MvEditTextView3 extends FrameLayout {
    public MvInstaTextView3 instaTextView;
    /** Background image picked for the text, null for none. */
    public BgResource selectedBackground;
    /** The text being written. */
    public MvTextFixedView3 operationView;
    public LinearLayout firstTab;
    public LinearLayout secondTab;
    public LinearLayout thirdTab;
    public View firstTabPanel;
    public View secondTabPanel;
    public View thirdTabPanel;
    /** Row of the background transparency bar, shown while the text has a background. */
    public View bgSeekLayout;
    /** Height of operationView as laid out, kept while no background image enlarges it. */
    public int textHeight;

    public MvEditTextView3(Context context) {
        super(context);
        initView();
    }

    public MvEditTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        Context context = getContext();
        LayoutInflater.from(context).inflate(R.layout.mv_tx_edit_text_view3, this, true);
        operationView = findViewById(R.id.editText1);
        textHeight = operationView.getLayoutParams().height;

        firstTab = findViewById(R.id.image_typeface);
        secondTab = findViewById(R.id.image_basic);
        thirdTab = findViewById(R.id.image_bg_image);
        firstTabPanel = findViewById(R.id.list_layout);
        secondTabPanel = findViewById(R.id.text_basic_layout);
        thirdTabPanel = findViewById(R.id.imagebg_list_layout);
        firstTab.setOnClickListener(new FirstTabListener(this, firstTab, secondTab, thirdTab));
        secondTab.setOnClickListener(new SecondTabListener(this, firstTab, secondTab, thirdTab));
        thirdTab.setOnClickListener(new ThirdTabListener(this, firstTab, secondTab, thirdTab));
        firstTab.setSelected(true);

        FontListAdapter fontAdapter = new FontListAdapter(context);
        fontAdapter.textView = operationView;
        ListView fontList = findViewById(R.id.font_list);
        fontList.setAdapter(fontAdapter);

        EmojiListAdapter emojiAdapter = new EmojiListAdapter(context, EmojiSource.get(context));
        emojiAdapter.textView = operationView;
        GridView emojiGrid = findViewById(R.id.emojiGridView);
        emojiGrid.setAdapter(emojiAdapter);
        emojiGrid.setOnItemClickListener(emojiAdapter);

        ((MvColorBasicView3) secondTabPanel).setColorListener(operationView);

        TextImageAdapter imageAdapter = new TextImageAdapter(context, operationView, this);
        GridView imageGrid = findViewById(R.id.imagebgGridView);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(imageAdapter);
        bgSeekLayout = findViewById(R.id.bg_seekbar_layout);
        ((SeekBar) findViewById(R.id.seekbar_bg_transparency)).setOnSeekBarChangeListener(new AlphaSeekListener(this));

        findViewById(R.id.image_finish).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEdit();
            }
        });
    }

    public void setInstaTextView(MvInstaTextView3 instaTextView) {
        this.instaTextView = instaTextView;
    }

    public void setBgRes(BgResource bgResource) {
        selectedBackground = bgResource;
    }

    /**
     * Starts writing the text of drawer: it is shown in the text field with the keyboard up and
     * the font tab open.
     */
    public void applyDrawer(MvTextDrawer drawer) {
        operationView.setTextDrawer(drawer);
        updateBackground(drawer.hasBackground, drawer.frameWidth, drawer.frameHeight);
        firstTab.performClick();
        operationView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(operationView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * A background image was set (hasBackground, width x height pixels) or taken away: the text
     * field grows to hold the image, and the transparency bar shows only with one.
     */
    public void updateBackground(boolean hasBackground, float width, float height) {
        android.view.ViewGroup.LayoutParams lp = operationView.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) lp;
            if (hasBackground && height > 0) {
                linear.height = (int) height;
                linear.weight = 0;
            } else {
                linear.height = textHeight;
                linear.weight = 1;
            }
            operationView.setLayoutParams(linear);
        }
        bgSeekLayout.setVisibility(hasBackground ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Done: a non-empty text becomes a sticker on the preview and the caller of the text tool is
     * told; the edit panel goes away and the stickers show again.
     */
    public void finishEdit() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(operationView.getWindowToken(), 0);
        }
        operationView.clearFocus();
        setVisibility(View.GONE);
        MvShowTextStickerView3 showTextView = instaTextView.getShowTextView();
        showTextView.setSurfaceVisibility(View.VISIBLE);
        MvTextDrawer drawer = operationView.getTextDrawer();
        if (drawer.text.length() == 0) {
            return;
        }
        TextBitmapSprite sticker = showTextView.addTextSticker(drawer);
        if (sticker != null && instaTextView.finishAddTextCall != null) {
            instaTextView.finishAddTextCall.onAddTextFinished(sticker);
        }
    }
}
