/*
 * Responds to a tap on the gift view according to the gift cooldown. When a gift is ready it is
 * received at once. When a wait remains, an interstitial ad is offered from one ad manager and
 * then from a second one, and a toast tells the user when neither shows. The toast is a single
 * instance kept in ToastHook and reused by replacing its text.
 */
package app.gift;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.ads3.InterstitialAdManager;
import app.appopen.ToastHook;

import com.video.editor.effect.cut.dailygift.GiftView;
import com.video.editor.effect.cut.mainvideo.R;

public final class GiftClickListener implements View.OnClickListener {

  public final GiftView giftView;

  public GiftClickListener(GiftView giftView) {
    this.giftView = giftView;
  }

  @Override
  public final void onClick(View v) {
    GiftView view = this.giftView;
    long cooldown = view.viewModel.repo.getCooldown();
    // Only a positive cooldown, the time of the next gift, leads to an ad; -1 (used up today) and
    // -2 (not loaded) match neither branch, so the tap does nothing.
    if (cooldown > 0) {
      // The first manager receives a GiftRestartTask and the second an AdCloseCallback of kind 0;
      // both hold this view.
      boolean shown = InterstitialAdManager.getInstance()
          .showInterstitial((Activity) view.getContext(),
              new GiftRestartTask(view), "daily_gift");
      // fall back to the second ad source before telling the user no ad is available
      if (!shown && !ads.interstitial.InterstitialAdManager.getInstance()
          .showInterstitial(new AdCloseCallback(view, 0))) {
        Context context = view.getContext();
        int messageId = R.string.reward_ad_not_available;
        ToastHook toastHook = ToastHook.Holder.instance;
        String message = context.getString(messageId);
        Toast toast = toastHook.toast;
        // The toast is created once from the application context and afterwards only has its text
        // replaced.
        if (toast == null) {
          toastHook.toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
          toast.setText(message);
        }
        Toast current = toastHook.toast;
        try {
          // wrap the toast's internal handler so that it cannot crash the app
          Object tn = ToastHook.toastTnField.get(current);
          Handler handler = (Handler) ToastHook.handlerField.get(tn);
          // The toast's inner object and its Handler are read by reflection and the Handler is
          // replaced by a SafeHandler that wraps it; any exception is ignored.
          ToastHook.handlerField.set(tn, new ToastHook.SafeHandler(handler));
        } catch (Exception e) {
        }
        // Shown whether or not the wrapping above succeeded.
        toastHook.toast.show();
      }
    } else if (cooldown == 0) {
      view.receiveGift();
    }
  }
}
