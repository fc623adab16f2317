/*
 * Confirmation dialog built from layout_draft_dialog. onCreate finds the confirm and cancel
 * buttons and gives each a click listener that holds this dialog. It then sets the content, dims
 * the background to 0.8, centres the window and sets its width. Back presses and outside taps
 * close it as a plain Dialog cancel; only the two buttons go through Callback.
 */
package app.beldetor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.video.editor.effect.cut.mainvideo.R;

public class BeldeTor extends Dialog {
    public Callback callback;
    public View cancelButton, confirmButton;

    public BeldeTor(Callback callback, Context context) {
        super(context, R.style.DialogTheme);
        this.callback = callback;
    }

    /**
     * cancel runs before dismissal, onConfirm after it.
     */
    public interface Callback {
        void cancel();

        void onConfirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.layout_draft_dialog, null);
        confirmButton = view.findViewById(R.id.confirm_btn);
        cancelButton = view.findViewById(R.id.cancel_btn);

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.8f;
        window.setGravity(Gravity.CENTER);
        layoutParams.width = com.blankj.utilcode.util.b_2.f(getContext());
        window.setAttributes(layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
