/*
 * Hosts a text sticker editor. initViews inflates the layout named by getLayoutView and links the
 * MvShowTextStickerView3 found in it back to this view. addEditTextView adds a full-size
 * MvEditTextView3 to the same container when asked. Size changes reach the sticker view as
 * runnables posted to its handler, and the callbacks set here are stored on fields for other code
 * to call.
 */
package com.video.editor.effect.cut.lib.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.video.editor.effect.cut.instatextview.R;
import com.video.editor.effect.cut.utils.base.BgResource;

import app.text.StickerLayoutRunnable;
import app.text.TextBitmapSprite;
import app.text.StickerRescaleRunnable;

import java.util.List;

public class MvInstaTextView3 extends FrameLayout {
    public FrameLayout container;
    public MvShowTextStickerView3 showTextView;
    public boolean selected = false;
    public MvEditTextView3 editTextView;
    public OnDoubleClickListener onDoubleClickListener;
    /**
     * Static, so every instance shares one typeface list through setTfList and getTfList.
     */
    public static List<Typeface> typefaces;
    public Handler handler = new Handler();
    public FinishAddTextCall finishAddTextCall;
    public FinishEditTextCall finishEditTextCall;

    public static List<Typeface> getTfList() {
        return typefaces;
    }

    public static void setTfList(List<Typeface> typefaces) {
        MvInstaTextView3.typefaces = typefaces;
    }


    public MvInstaTextView3(Context context) {
        super(context);
        initViews();
    }


    public void addEditTextView() {
        editTextView = new MvEditTextView3(getContext());
        // -1 is MATCH_PARENT on both axes; added last, the edit view covers the container above
        // the sticker view. Each call adds another edit view, and the field keeps only the newest
        // one.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        editTextView.setLayoutParams(layoutParams);
        container.addView(editTextView);
        editTextView.setInstaTextView(this);
    }

    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must contain show_text_view; with a null root, the container gets this view's
        // default parameters from addView.
        container = (FrameLayout) inflater.inflate(getLayoutView(), null);
        showTextView = container.findViewById(R.id.show_text_view);
        showTextView.setInstaTextView(this);
        addView(container);
    }

    /**
     * Subclasses can override this to inflate another layout, which also needs show_text_view.
     */
    public int getLayoutView() {
        return R.layout.mv_tx_insta_text_view3;
    }

    public OnDoubleClickListener getOnDoubleClickListener() {
        return onDoubleClickListener;
    }


    public Bitmap getResultBitmap() {
        return showTextView.getResultBitmap();
    }

    public MvShowTextStickerView3 getShowTextView() {
        return showTextView;
    }


    public void setFinishAddTextCall(FinishAddTextCall finishAddTextCall) {
        this.finishAddTextCall = finishAddTextCall;
    }

    public void setFinishEditLabelCall(EditLabelCall finishEditTextCall) {
    }

    public void setFinishEditTextCall(FinishEditTextCall finishEditTextCall) {
        this.finishEditTextCall = finishEditTextCall;
    }

    /**
     * Has no effect until addEditTextView has run.
     */
    public void setImageBgRes(BgResource bgResource) {
        if (editTextView != null)
            editTextView.setBgRes(bgResource);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }


    public void setShowSize(RectF showWindowSize) {
        // Posting defers the work to the sticker view's handler, so calls made one after another
        // run in the order they were posted.
        showTextView.handler.post(new StickerLayoutRunnable(showTextView, showWindowSize));
    }

    public void setTextSize(RectF showWindowSize) {
        showTextView.handler.post(new StickerRescaleRunnable(showTextView, showWindowSize));
    }

    public interface EditLabelCall {
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    public interface FinishEditTextCall {
        void onEditCancelled();

        void onEditFinished();
    }

    public interface FinishAddTextCall {
        /** A text was written and placed on the preview as sticker. */
        void onAddTextFinished(TextBitmapSprite sticker);
    }

    public MvInstaTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


}
