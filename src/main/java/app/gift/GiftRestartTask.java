/*
 * Ad listener that calls the gift view's receiveGift when the ad is closed, so the gift is granted
 * only after the user dismisses the ad.
 */
package app.gift;

import com.video.editor.effect.cut.dailygift.GiftView;

import app.adsdk.AdListenerBase;

public class GiftRestartTask extends AdListenerBase {
    public final GiftView giftView;

    public GiftRestartTask(GiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public void onAdClosed() {
        giftView.receiveGift();
    }
}
