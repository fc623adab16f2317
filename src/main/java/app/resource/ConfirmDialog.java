/*
 * Shows a centred yes/no confirmation dialog with a message, calling the ConfirmListener only when
 * yes is pressed. The buttons are found in onCreate and handed to YesButtonListener and
 * NoButtonListener, which read them back through this dialog's fields.
 */
package app.resource;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.video.editor.effect.cut.mainvideo.R;

public class ConfirmDialog extends Dialog {
    public String message;
    public ConfirmListener listener;
    /**
     * These stay null until onCreate runs on the first show.
     */
    public View yesButton;
    public View noButton;

    public ConfirmDialog(ConfirmListener listener, Context context, String message) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.layout_draft_app_dialog, null);
        yesButton = view.findViewById(R.id.d_d_yes);
        noButton = view.findViewById(R.id.d_d_no);
        TextView msgText = view.findViewById(R.id.d_text_msg);
        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) msgText.setText(message);
        noButton.setOnClickListener(new NoButtonListener(this));
        yesButton.setOnClickListener(new YesButtonListener(this));
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims the screen behind the dialog at 80 percent.
        params.dimAmount = 0.8f;
        window.setGravity(Gravity.CENTER);
        params.width = com.blankj.utilcode.util.b_2.f(getContext());
        window.setAttributes(params);
        // A back press or an outside tap dismisses without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
