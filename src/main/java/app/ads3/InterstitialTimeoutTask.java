/*
 * Runs when a waterfall unit has not answered in time. It marks the manager as timed out, then
 * loads the next index; past the last slot, loadInterstitial returns without doing anything.
 */
package app.ads3;

public final class InterstitialTimeoutTask implements Runnable {
    public final InterstitialAdManager manager;
    public final int index;

    public final void run() {
        InterstitialAdManager manager2 = this.manager;
        int i = this.index;

        // 设置广告超时状态为true
        manager2.timedOut = true;
        // 尝试加载下一个广告
        manager2.loadInterstitial(i + 1);
    }

    public InterstitialTimeoutTask(InterstitialAdManager interstitialAdManager, int i) {
        this.manager = interstitialAdManager;
        this.index = i;
    }
}
