/*
 * Tries to show the "cut_spiral" banner in bannerContainer each time loadedLiveData changes. The
 * Boolean value itself is ignored. Once showBanner reports success, bannerShown stays true and the
 * observer unregisters itself, so later changes no longer reach it. Until then, every change
 * retries.
 */
package app.cut.mask;

import androidx.lifecycle.Observer;

import app.ads3.BannerAdManager;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;

/**
 * 功能描述：Banner广告加载状态观察者类（SpiralFlagObserver）
 *
 * 本类实现了LiveData观察者接口，状态变化时尝试显示Banner广告，
 * 显示成功后移除自身，不再继续监听。
 */
public class SpiralFlagObserver implements Observer<Boolean> {

    // CutSpiralActivity实例的引用，用于访问Banner广告容器和显示状态
    public final CutSpiralActivity activity;

    /**
     * 构造函数，初始化SpiralFlagObserver实例
     *
     * @param activity 宿主Activity实例（CutSpiralActivity）
     */
    public SpiralFlagObserver(CutSpiralActivity activity) {
        // bannerShown on the activity is overwritten on each attempt.
        this.activity = activity;
    }

    /**
     * 当LiveData的状态发生变化时触发的回调方法
     *
     * @param isLoaded 广告的加载状态
     */
    @Override
    public void onChanged(Boolean isLoaded) {
        // 尝试在Banner广告容器中显示广告
        activity.bannerShown = BannerAdManager.getInstance().showBanner(
                activity.bannerContainer,
                "cut_spiral",
                false
        );

        // 当广告显示成功时，移除当前观察者，避免重复监听
        if (activity.bannerShown) {
            // It unregisters from the same loadedLiveData it observes; until showBanner succeeds,
            // it keeps retrying.
            BannerAdManager.getInstance().loadedLiveData
                    .removeObserver(this);
        }
    }
}
