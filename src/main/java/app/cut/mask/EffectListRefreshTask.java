/*
 * Runnable that, when run, sets the adapter's nativeAdManager active; it does nothing else.
 */
package app.cut.mask;

import com.video.editor.effect.cut.effectnew.ui.EffectListAdapter;

/**
 * 功能描述：特效列表刷新任务
 *
 * 本类实现了Runnable接口，调用特效列表适配器的广告管理器进行刷新。
 */
public final class EffectListRefreshTask implements Runnable {

    public final EffectListAdapter adapter;

    public EffectListRefreshTask(EffectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // Runs on whatever thread the task is posted to.
        adapter.nativeAdManager.setActive(true);
    }

}
