/*
 * Shows a full-width bottom sheet of quality choices that slides up on show, with quality
 * defaulting to 720 until a button is picked. Each button's listener stores its value in quality,
 * dismisses the dialog, then reports the value to the QualityListener. Closing by back press or an
 * outside tap reports nothing.
 */
package app.resource;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.video.editor.effect.cut.mainvideo.R;

public class QualityDialog extends Dialog {
    public QualityListener listener;
    /**
     * This stays 720 when the dialog closes without a pick, and a later pick overwrites it.
     */
    public int quality = 720;
    public View contentView;
    /**
     * Told the quality (the output's shorter side) that a button picked.
     */
    public interface QualityListener {
        void onQualitySelected(int quality);
    }

    public QualityDialog(@NonNull Context context, QualityListener listener) {
        super(context, R.style.DialogTheme);
        // The offset is computed once here, before onCreate, as the starting downward offset of
        // the slide.
        slideOffset = com.blankj.utilcode.util.b_2.b(context, 250f);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(getContext(), R.layout.v_layout_quality_dialog, null);
        setContentView(contentView);
        ((TextView)findViewById(R.id.quality_one)).setOnClickListener(new QualityOneListener(this));
        ((TextView)findViewById(R.id.quality_two)).setOnClickListener(new Quality480Listener(this));
        ((TextView)findViewById(R.id.quality_three)).setOnClickListener(new Quality360Listener(this));
        ((TextView)findViewById(R.id.quality_four)).setOnClickListener(new Quality1080Listener(this));
        Window window = getWindow();
        WindowManager.LayoutParams atts = window.getAttributes();
        atts.width = WindowManager.LayoutParams.MATCH_PARENT;
        atts.dimAmount = 0.8f;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(atts);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public int slideOffset;
    @Override
    public void show() {
        // super.show() runs onCreate the first time, so contentView exists by the check below.
        super.show();
        if (contentView != null) {
            // Moves the sheet from slideOffset below its resting place up into place over 300 ms.
            TranslateAnimation animation = new TranslateAnimation(0, 0, slideOffset, 0);
            contentView.setAnimation(animation);
            animation.setDuration(300);
            animation.start();
        }
    }


}
