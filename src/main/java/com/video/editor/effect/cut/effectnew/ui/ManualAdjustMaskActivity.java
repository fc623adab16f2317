package com.video.editor.effect.cut.effectnew.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.video.editor.effect.cut.effectnew.view.SplashContainerView;
import com.video.editor.effect.cut.mainvideo.R;

import app.cut.mask.AddModeClickListener;
import app.cut.mask.ClearClickListener;
import app.cut.mask.DotPaintClickListener;
import app.cut.mask.EraseModeClickListener;
import app.cut.mask.ManualAdjustEmptyClickListener;
import app.cut.mask.ManualAdjustTouchConsumer;
import app.cut.mask.ManualMaskCancelClickListener;
import app.cut.mask.ManualMaskDoneClickListener;
import app.cut.mask.MaskSplashInitializer;
import app.cut.mask.MoveModeClickListener;
import app.cut.mask.ResetClickListener;
import app.cut.mask.SplashPaintClickListener;
import app.cut.mask.SplashToolStateListener;
import app.cut.mask.SplashUndoClickListener;
import app.cut.mask.StrokeWidthSeekListener;
import app.cut.mask.UndoClickListener;

/**
 * Hand correction of the cut-out: paints the mask in or erases it over the photo, with undo,
 * redo, clear and fit; Done leaves the corrected cut-out in foreResultBitmap.
 */
public class ManualAdjustMaskActivity extends AppCompatActivity {
    /** Result code of a finished correction. */
    public static final int RESULT_MASK_DONE = 293;

    /** The photo being cut. */
    public static Bitmap sourceBitmap;
    /** The cut-out shown at start, and the corrected one after Done. */
    public static Bitmap foreResultBitmap;
    /** Set when the automatic cut found nothing, so Done wants a drawn area first. */
    public static boolean autoCutFailed;
    /** Set by any touch on the mask. */
    public static boolean isMaskEdited;
    /** Cleared after the first Done. */
    public static boolean isFirstEnter = true;

    public SplashContainerView splashContainer;
    public View contentView;
    public View loadingView;
    public View addModeButton;
    public TextView addModeText;
    public View eraseModeButton;
    public TextView eraseModeText;
    public View moveModeButton;
    public TextView moveModeText;
    /** Brush: 3 solid, 4 soft-edged. */
    public int paintMode = 3;
    public int previewHeight;
    public boolean isEditing;
    /** Whether the caller waits for the result instead of being started again. */
    public boolean isForResult;
    public int selIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_adjust_mask);
        isForResult = getIntent().getBooleanExtra("isForResult", false);
        selIndex = getIntent().getIntExtra("SelIndex", 0);
        isMaskEdited = false;
        isEditing = true;
        contentView = findViewById(R.id.color_splash_view);
        loadingView = findViewById(R.id.dialog_loading_view);
        loadingView.setOnTouchListener(new ManualAdjustTouchConsumer(this));
        findViewById(R.id.splash_bottom_bar).setOnClickListener(new ManualAdjustEmptyClickListener(this));

        final ViewGroup viewContainer = findViewById(R.id.viewContainer);
        splashContainer = new SplashContainerView(this);
        viewContainer.addView(splashContainer, new ViewGroup.LayoutParams(-1, -1));
        splashContainer.setControlEnableListener(new SplashToolStateListener(this));

        findViewById(R.id.color_splash_back).setOnClickListener(new ManualMaskCancelClickListener(this));
        findViewById(R.id.color_splash_ok).setOnClickListener(new ManualMaskDoneClickListener(this));
        findViewById(R.id.splash_undu_container).setOnClickListener(new UndoClickListener(this));
        findViewById(R.id.splash_redu_container).setOnClickListener(new SplashUndoClickListener(this));
        findViewById(R.id.splash_reset_container).setOnClickListener(new ClearClickListener(this));
        findViewById(R.id.splash_pos_reset_container).setOnClickListener(new ResetClickListener(this));
        findViewById(R.id.splash_sold_paint_container).setOnClickListener(new SplashPaintClickListener(this));
        findViewById(R.id.splash_dot_paint_container).setOnClickListener(new DotPaintClickListener(this));
        ((SeekBar) findViewById(R.id.splash_brush_width_seekBar)).setOnSeekBarChangeListener(new StrokeWidthSeekListener(this));

        addModeButton = findViewById(R.id.splash_add_linear);
        addModeText = findViewById(R.id.color_splash_add_txtview);
        eraseModeButton = findViewById(R.id.splash_sub_Linear);
        eraseModeText = findViewById(R.id.color_splash_sub_txtview);
        moveModeButton = findViewById(R.id.splash_move_linear);
        moveModeText = findViewById(R.id.color_splash_moveControl_txtview);
        addModeButton.setOnClickListener(new AddModeClickListener(this));
        eraseModeButton.setOnClickListener(new EraseModeClickListener(this));
        moveModeButton.setOnClickListener(new MoveModeClickListener(this));
        addModeButton.setSelected(true);
        addModeText.setTextColor(Color.WHITE);
        findViewById(R.id.splash_sold_paint_view).setSelected(true);

        // the picture is fitted once the area it is shown in has its size
        viewContainer.post(() -> {
            previewHeight = viewContainer.getHeight();
            new MaskSplashInitializer(this).run();
        });
    }

    /** Deselects the add, erase and move tools and leaves move mode. */
    public void resetModeButtons() {
        if (splashContainer != null) {
            splashContainer.setMoveMode(false);
        }
        addModeButton.setSelected(false);
        eraseModeButton.setSelected(false);
        moveModeButton.setSelected(false);
        addModeText.setTextColor(Color.GRAY);
        eraseModeText.setTextColor(Color.GRAY);
        moveModeText.setTextColor(Color.GRAY);
    }
}
