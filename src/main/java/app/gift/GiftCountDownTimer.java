package app.gift;

import android.os.CountDownTimer;

import com.video.editor.effect.cut.dailygift.GiftView;

/**
 * Shows the remaining gift wait time on the GiftView and refreshes its state when the wait ends.
 */
public class GiftCountDownTimer extends CountDownTimer {

    public final GiftView giftView;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public GiftCountDownTimer(GiftView giftView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.giftView = giftView;
    }

    @Override
    public void onFinish() {
        giftView.countDownView.setText(giftView.dateFormat.format(0));
        // Cleared before refreshState, so the refresh sees no running timer.
        giftView.countDownTimer = null;
        giftView.refreshState();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Called once every countDownInterval while time remains.
        String formatTime = giftView.dateFormat.format(millisUntilFinished);
        giftView.countDownView.setText(formatTime);
    }
}
