/*
 * Sends an interstitial ad's close event to one of two targets, chosen by kind: 0 gives a GiftView
 * its gift, and any other value tells a BaseAdActivity that the ad was dismissed.
 */
package app.gift;

import ads.interstitial.InterstitialAdManager;

import com.video.editor.effect.cut.dailygift.GiftView;
import com.video.editor.effect.cut.libads.BaseAdActivity;

public final class AdCloseCallback implements InterstitialAdManager.InterstitialCallback {

  public final int kind;
  public final Object target;

  /**
   * target must match the type that kind selects, or onAdClosed throws ClassCastException.
   */
  public AdCloseCallback(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onAdClosed() {
    switch (kind) {
      case 0: {
        GiftView giftView = (GiftView) this.target;
        giftView.receiveGift();
        return;
      }
      default:
        ((BaseAdActivity) this.target).onAdDismissed();
        return;
    }
  }
}
