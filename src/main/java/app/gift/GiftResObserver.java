package app.gift;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.Observer;

import app.imagefade.CrossFadeFactory;
import app.imageload.FadeTransitionOptions;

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
    view.pendingRes = it;
    if (it != null) {
      com.bumptech.glide.f_2<Drawable> iconRequest = com.bumptech.glide.b_2.f(view)
          .m(it.getIconPath());
      com.bumptech.glide.h_2 reqOpt = new FadeTransitionOptions();
      reqOpt.r = new CrossFadeFactory(300, false);
      iconRequest.E(reqOpt)
          .A(view.giftImage);
      com.bumptech.glide.f_2<Drawable> bgRequest = com.bumptech.glide.b_2.f(view)
          .m(it.getIconPath());
      com.bumptech.glide.h_2 reqOpt0 = new FadeTransitionOptions();
      reqOpt0.r = new CrossFadeFactory(300, false);

      com.bumptech.glide.f_2 reqMgr = (com.bumptech.glide.f_2) bgRequest.E(reqOpt0)
          .s(
              new BlurTransformation(view), true
          );
      reqMgr.A(view.bgImage);
    }

    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(ServerClock.Holder.INSTANCE.currentTime());
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    long todayMillis = cal.getTimeInMillis();
    long todayRewarded = com.blankj.utilcode.util.l_2.a().a.getLong("show_gift_receive_dialog", 0L);
    // the receive dialog is offered at most once a day
    if (todayRewarded != todayMillis) {
      com.blankj.utilcode.util.l_2.b("show_gift_receive_dialog", todayMillis);
      long cd = GiftManager.getInstance().getCooldown();
      if (cd == 0L && it != null) {
        GiftReceiveDialog dlg =
            new GiftReceiveDialog(giftView.getContext(), it);
        dlg.listener = new GiftDialogCallback(giftView);
        dlg.show();
      }
    }
  }
}
