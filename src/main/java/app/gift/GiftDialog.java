/*
 * Shows the exit dialog with texts chosen from the gift state. On creation it reads the cooldown
 * from GiftManager into rewardState and picks the button and message texts from it. The two
 * buttons get CancelClickListener and ConfirmClickListener, which read rewardState and listener
 * back from this dialog after dismissing it. The window is centered with the background dimmed by
 * 0.8, and back or an outside touch cancels the dialog.
 */
package app.gift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.video.editor.effect.cut.mainvideo.R;

public class GiftDialog extends Dialog {

  public TextView confirmBtn;
  public TextView cancelBtn;
  public TextView msgText;
  public GiftDialogListener listener;
  /**
   * -2 when there is no loaded state or no current gift, -1 when today's gifts are used up, 0 when
   * a gift is ready, otherwise the time in milliseconds of the next gift.
   */
  public long rewardState;

  public GiftDialog(Context context, GiftDialogListener listener) {
    super(context, R.style.DialogTheme);
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View content = View.inflate(getContext(), R.layout.layout_draft_dialog, null);
    confirmBtn = content.findViewById(R.id.confirm_btn);
    cancelBtn = content.findViewById(R.id.cancel_btn);
    msgText = content.findViewById(R.id.d_text_msg);

    rewardState = GiftManager.getInstance().getCooldown();
    // Loaded state with no current gift (every listed gift received, or an empty list) is handled
    // like unloaded state.
    if (GiftManager.getInstance().currentGift.getValue() == null) {
      rewardState = -2;
    }

    if (rewardState == -2) {
      cancelBtn.setText(R.string.gift_dialog_exit);
      confirmBtn.setText(R.string.gift_dialog_cancel);
      msgText.setText(R.string.exit_desc_default);
    } else if (rewardState == -1) {
      cancelBtn.setText(R.string.gift_tomorrow);
      confirmBtn.setText(R.string.gift_dialog_cancel);
      msgText.setText(R.string.exit_desc_tomorrow);
    } else if (rewardState == 0) {
      cancelBtn.setText(R.string.gift_dialog_later);
      confirmBtn.setText(R.string.gift_receive);
      msgText.setText(R.string.exit_desc_today);
    } else if (rewardState > 0) {
      cancelBtn.setText(R.string.gift_dialog_later);
      confirmBtn.setText(R.string.gift_receive);
      msgText.setText(R.string.exit_desc_today);
    }

    cancelBtn.setOnClickListener(new CancelClickListener(this));
    confirmBtn.setOnClickListener(new ConfirmClickListener(this));

    setContentView(content);

    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.dimAmount = 0.8f;
    window.setGravity(Gravity.CENTER);
    layoutParams.width = com.blankj.utilcode.util.b_2.f(getContext());
    window.setAttributes(layoutParams);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
  }

  /**
   * Callbacks given to the dialog; the click listeners cast it to HomeActivity.ExitListener and
   * skip it when it is null.
   */
  public interface GiftDialogListener {
    /** The user leaves the app from the dialog. */
    void onExitClicked();

    /** The user goes for the gift of the package. */
    void onGiftClicked(String packageName);
  }
}
