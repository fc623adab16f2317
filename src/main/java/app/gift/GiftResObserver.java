/*
 * Updates the gift view each time the current gift changes. It stores the item as pendingRes, then
 * uses Glide to load the item's icon into the gift image and a blurred copy into the background,
 * both with a 300 ms cross-fade. On the first change of a server day it also checks the cooldown
 * and opens a GiftReceiveDialog for the item when a gift can be taken now.
 */
package app.gift;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.video.editor.effect.cut.dailygift.GiftReceiveDialog;
import com.video.editor.effect.cut.dailygift.GiftView;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;

import java.util.Calendar;

public final class GiftResObserver implements Observer {

  public final GiftView giftView;

  public GiftResObserver(GiftView giftView) {
    this.giftView = giftView;
  }

  @Override
  public final void onChanged(Object t) {
    GiftView view = this.giftView;
    EffectRes it = (EffectRes) t;
    // Stored even when null, while the images change only for a non-null item.
    view.pendingRes = it;
    if (it != null) {
      RequestBuilder<Drawable> iconRequest = Glide.with(view)
          .load(it.getIconPath());
      DrawableTransitionOptions reqOpt = new DrawableTransitionOptions();
      reqOpt.transition(new DrawableCrossFadeFactory.Builder(300).build());
      iconRequest.transition(reqOpt)
          .into(view.giftImage);
      // Loads the same source as the icon, with a BlurTransformation built from the view applied.
      RequestBuilder<Drawable> bgRequest = Glide.with(view)
          .load(it.getIconPath());
      DrawableTransitionOptions reqOpt0 = new DrawableTransitionOptions();
      reqOpt0.transition(new DrawableCrossFadeFactory.Builder(300).build());

      RequestBuilder reqMgr = (RequestBuilder) bgRequest.transition(reqOpt0)
          .transform(
              new BlurTransformation(view)
          );
      reqMgr.into(view.bgImage);
    }

    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(ServerClock.Holder.INSTANCE.currentTime());
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    // Local midnight of the server-adjusted day is the key that marks today.
    long todayMillis = cal.getTimeInMillis();
    long todayRewarded = com.blankj.utilcode.util.l_2.a().a.getLong("show_gift_receive_dialog", 0L);
    // the receive dialog is offered at most once a day
    if (todayRewarded != todayMillis) {
      // The day is marked before the cooldown check, so a day with no ready gift or a null item
      // still uses up that day's chance.
      com.blankj.utilcode.util.l_2.b("show_gift_receive_dialog", todayMillis);
      long cd = GiftManager.getInstance().getCooldown();
      // Only a cooldown of 0 opens the dialog; a waiting time, -1 or -2 does not.
      if (cd == 0L && it != null) {
        GiftReceiveDialog dlg =
            new GiftReceiveDialog(giftView.getContext(), it);
        // Links the dialog's actions back to this gift view.
        dlg.listener = new GiftDialogCallback(giftView);
        dlg.show();
      }
    }
  }
}
