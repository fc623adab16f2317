/*
 * A centered, dimmed tip dialog with a single confirm button that closes it. Back and touches
 * outside the dialog also dismiss it.
 */
package app.cut.mask;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.video.editor.effect.cut.mainvideo.R;

public class TipDialog extends Dialog {

    public TipDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * This field is null until onCreate runs, which happens when the dialog is first shown, so
     * ConfirmClickListener can reach it only after that.
     */
    public View confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(getContext(), R.layout.layout_cut_tip_dialog, null);
        confirmButton = rootView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        setContentView(rootView);
        Window window = getWindow();
        // The dim amount and width are set on these attributes and take effect only when they are
        // passed back to setAttributes after the gravity is set.
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.8f;
        window.setGravity(Gravity.CENTER);
        layoutParams.width = com.blankj.utilcode.util.b_2.f(getContext());
        window.setAttributes(layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
