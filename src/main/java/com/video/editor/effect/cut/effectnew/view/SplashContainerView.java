/*
 * Hosts a SplashView painting surface together with a brush pointer and a magnifier preview, all
 * inflated from one layout. Setting calls are forwarded to the SplashView after a null check.
 * initViews creates a square bitmap with its own canvas and gives that canvas to the SplashView as
 * its magnifier canvas. The preview ImageView shows the same bitmap, so anything drawn there
 * appears in the magnifier. When a touch ends, a listener bound to this container hides the
 * preview and the pointer and resets the cursor flags. Results are read back from the SplashView
 * through the two result getters.
 */
package com.video.editor.effect.cut.effectnew.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.utils.bg.MvIgnoreRecycleImageView;

public class SplashContainerView extends FrameLayout {
    /**
     * This default of 500 holds only until initViews replaces it.
     */
    public int screenHeight = 500;
    /**
     * Square, with its side length set in initViews; it is shared by brushCanvas and previewView.
     */
    public Bitmap brushBitmap;
    public boolean animating = false;
    public Canvas brushCanvas;
    public MvIgnoreRecycleImageView pointerView;
    public MvIgnoreRecycleImageView previewView;
    public SplashView splashView;

    public boolean canReset = true;
    /**
     * Starts at 30 and afterwards follows setStrokeWidth.
     */
    public float strokeWidth;
    /** Whether the brush pointer and the magnifier are showing. */
    public boolean isCursorShown;
    /** Whether the magnifier slid away from the bottom-left corner. */
    public boolean isMagnifierMoved;
    /** The view holding the magnifier; set once it is laid out. */
    public View magnifierParent;
    /** Height of the area the picture is fitted into. */
    public int previewHeight;
    public final Context context;

    public SplashContainerView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public SplashContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * Also resets the pointer's gravity to top-left, so any later placement is measured from the
     * top-left corner.
     */
    public void hidePointer(){
        pointerView.setVisibility(View.INVISIBLE);
        LayoutParams layoutParams = (LayoutParams) pointerView.getLayoutParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        pointerView.setLayoutParams(layoutParams);
    }
    /**
     * Inflation must come first, because findViewById finds nothing before it. The brush canvas
     * must also exist before it is handed to splashView.
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.splash_container_view, this, true);
        int size = com.blankj.utilcode.util.b_2.b(context, 100.0F);
        brushBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        brushCanvas = new Canvas(brushBitmap);

        strokeWidth = 30;
        screenHeight = com.blankj.utilcode.util.b_2.f(this.context);
        splashView = findViewById(R.id.splashView);
        pointerView = findViewById(R.id.pointerView);
        // SplashView draws onto brushBitmap through this canvas, and previewView displays that
        // same bitmap.
        splashView.mMagnifierCanvas = brushCanvas;
        splashView.setColorSplashImageViewOnTouchListener(new SplashTouchListener(this) {
            @Override
            public void onTouchEnd() {
                // Ending a touch stops the preview animation, hides the magnifier and the pointer,
                // clears isCursorShown and sets canReset back to true.
                animating=false;
                previewView.clearAnimation();
                previewView.setVisibility(View.INVISIBLE);
                pointerView.setVisibility(View.INVISIBLE);
                isCursorShown = false;
                if (!canReset){
                    canReset = true;
                }
            }
        });
        // previewView is looked up after the listener is installed. This is fine because the
        // listener reads it only when a touch ends, which happens after initViews has returned.
        previewView = findViewById(R.id.previewImgView);
        previewView.setImageBitmap(brushBitmap);
        magnifierParent = (View) previewView.getParent();

    }

    /**
     * Does nothing for a null view or a view with no drawable. The drawable must be a
     * BitmapDrawable because of the cast. The bitmap is recycled and then cleared from the view,
     * so the view no longer holds a recycled bitmap.
     */
    public void recycleImage(ImageView imageView) {
        if (imageView != null) {
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            if (drawable != null) {
                imageView.setBackgroundResource(0);
                drawable.setCallback(null);
                Bitmap bmp = drawable.getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                imageView.setImageBitmap(null);
            }
        }
    }

    /**
     * Both result getters return null when splashView was not found.
     */
    public Bitmap getForeResultBitmap() {
        if (splashView != null) {
            return splashView.getForeResultBitmap();
        }
        return null;
    }

    public Bitmap getResultBitmap() {
        return (splashView != null)?splashView.getResultBitmap():null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAddMode(boolean bl) {
        if (this.splashView != null) {
            this.splashView.setAddMode(bl);
        }
    }

    public void setBlackAndWhiteMode(boolean enable) {
       if (splashView != null){
           splashView.setBlackAndWhiteMode(enable);
       }
    }




    public void setControlEnableListener(SplashView.ControlStateListener controlStateListener) {
        if (splashView != null) {
            splashView.setControlStateListener(controlStateListener);
        }
    }

    public void setMoveMode(boolean moveMode) {
        if (splashView != null) {
            splashView.setMoveMode(moveMode);
        }
    }

    public void setPaintBrushStyle(int i) {
        if (splashView != null) {
            splashView.setPaintBrushStyle(i);
        }
    }

    /**
     * Touch listener of the splash view that knows its container; hiding the magnifier ends the
     * touch.
     */
    public static class SplashTouchListener implements SplashView.ColorSplashListener {
        public final SplashContainerView container;

        public SplashTouchListener(SplashContainerView container) {
            this.container = container;
        }

        @Override
        public void onTouchEnd() {
        }

        /** Hides the magnifier and the brush pointer. */
        public void hideMagnifier() {
            // Hiding goes through onTouchEnd, so whichever onTouchEnd an instance overrides, such
            // as the one in initViews, decides what hiding does.
            onTouchEnd();
        }
    }

    /**
     * Sets the pointer's layout width and height to the stroke size, so the pointer matches the
     * brush; for example, size 40 gives a 40x40 pointer. When splashView is null nothing changes,
     * not even strokeWidth.
     */
    public void setStrokeWidth(int size) {
        if (splashView != null) {
            splashView.setStrokeWidth(size);
            pointerView.getLayoutParams().height = size;
            pointerView.getLayoutParams().width = size;
            strokeWidth = size;
        }
    }
}
