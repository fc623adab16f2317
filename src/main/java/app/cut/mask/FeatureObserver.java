/*
 * When its LiveData emits, it fills the empty banner slot of the CutSpiralActivity reached through
 * the AnimatorCallback, provided AdConfig allows "main_ba_as". If BannerAdManager cannot show an
 * ad at once, a SpiralFlagObserver is registered on loadedLiveData, tied to the activity's
 * lifecycle.
 */
package app.cut.mask;

import androidx.lifecycle.Observer;

import app.ads3.AdConfig;
import app.ads3.BannerAdManager;
import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;

import java.util.Objects;

public final class FeatureObserver implements Observer {
    public final CutSpiralActivity.AnimatorCallback holder;
    
    public FeatureObserver(CutSpiralActivity.AnimatorCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(Object value) {
        CutSpiralActivity.AnimatorCallback holder = this.holder;
        // Because the Observer type is raw, a non-Boolean value fails this cast.
        Boolean flag = (Boolean) value;
        CutSpiralActivity activity = holder.activity;
        Objects.requireNonNull(activity);
        if (AdConfig.shouldShow("main_ba_as")) {
            // hasBottomAd is true when the container has no children, so an ad already in place is
            // never replaced.
            boolean hasBottomAd = activity.adContainer.getChildCount() == 0;
            if (hasBottomAd) {
                // 容器为空时展示广告，未能展示则等待加载结果
                activity.adShown = BannerAdManager.getInstance().show(activity.adContainer, "cut_spiral");
                if (!activity.adShown) {
                    BannerAdManager.getInstance().loadedLiveData.observe(activity,
                        new SpiralFlagObserver(activity));
                }
            }
        }
    }
}
