/*
 * Loads banner ads from two sources and places them in caller containers. prepare builds one
 * adaptive-size banner for adUnitId into activeBanner, while load walks adUnitIds as a waterfall
 * into cachedBanner. Each entry point is gated by the "banner_as" weight in the remote "adshow_js"
 * config, which passes with a percentage chance. showBanner prefers activeBanner, then
 * cachedBanner, moves the chosen view into the caller's container and immediately refills that
 * source. The loaded and failed flags are shared between the waterfall's listeners and its
 * timeouts, so each unit advances the chain only once.
 */
package app.ads3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.a70;
import com.google.android.gms.internal.mlkit_common.d0_2;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adsdk.AdListenerBase;
import app.adsdk.BannerSize;
import app.adsdk.LoadError;
import app.adsdk.LoadRequest;
import analytics.AnalyticsTracker;

/**
 * 横幅广告管理器类，负责管理应用内横幅广告的逻辑和操作。
 */
public class BannerAdManager {
    public static BannerAdManager instance;
    /**
     * Winner of the adUnitIds waterfall, set by that waterfall's load listener and cleared by
     * showBanner once its view is placed.
     */
    public BannerAdSlot cachedBanner;
    /**
     * Empty by default, so prepare does nothing until this holds more than five characters.
     */
    public String adUnitId = "";
    /**
     * Set by BannerAdListener when a prepare load succeeds, and cleared by showBanner after its
     * view is placed.
     */
    public BannerAdSlot activeBanner;
    public List<String> adUnitIds;
    public AdListenerBase adListener;
    public MutableLiveData<Boolean> loadedLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> clickedLiveData = new MutableLiveData<>();
    public Context context;
    /**
     * True once a waterfall unit has loaded; loadBanner refuses to start while it is set, and
     * showBanner and click handling reset it.
     */
    public boolean loaded;
    /**
     * Set when a waterfall unit fails, so the pending timeout for that unit does not also advance
     * the chain.
     */
    public boolean failed;
    public String logTag = "ad_all";
    /**
     * Created on the looper of the constructing thread; waterfall timeouts are both posted and
     * cancelled through it.
     */
    public Handler handler = new Handler();
    /**
     * Per-unit wait in loadBanner before moving to the next unit; it is multiplied by 1000 for
     * postDelayed, so 30 gives 30000 ms.
     */
    public int timeoutSeconds = 30;

    public BannerAdManager() {
        new Handler();
        // clickedLiveData starts as false, while loadedLiveData has no value until the first load.
        clickedLiveData.setValue(false);
    }

    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    /**
     * 预加载横幅广告的方法。如果未启用，则跳过。
     */
    public final void prepare() {
        // The chance is drawn anew on each call, so with a weight of 30 about 30 of every 100
        // calls go ahead.
        if (!AdConfig.shouldShow("banner_as")) return;

        // 如果当前没有活动广告且广告单元ID有效
        if (activeBanner == null && adUnitId != null && adUnitId.length() > 5) {
            BannerAdSlot slot = new BannerAdSlot(adUnitId, null);
            if (slot.equals(null)) {
                logTag = "adList";
            }
            d0_2.b("Admob_banner_view", logTag + ":   " + slot.adUnitId);
            new Date();
            if (slot.loading || slot.isLoaded()) return;
            slot.setLoading(true);
            AdView adView = new AdView(context);
            slot.setLoading(true);
            adView.setAdUnitId(slot.adUnitId);
            // Screen width in dp; for example, 1080 px at density 2.75 rounds to 393.
            int width = Math.round(context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density);
            Context context = this.context;
            BannerSize adSize = BannerSize.DEFAULT;
            Handler handler = a70.b;
            // 屏幕高度（dp），无法获取时为 -1
            int height = -1;
            if (context != null) {
                Resources resources2 = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getResources();
                if (resources2 != null) {
                    DisplayMetrics displayMetrics = resources2.getDisplayMetrics();
                    if ((displayMetrics != null) && (resources2.getConfiguration() != null)) {
                        height = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                    }
                }
            }
            // Without a known screen height, BannerSize.FALLBACK is used instead of a computed
            // size.
            if (height == -1) {
                adSize = BannerSize.FALLBACK;
            } else {
                // The banner height is capped at 15% of the screen height and at 90 dp; a 760 dp
                // tall screen gives min(90, 114) = 90.
                int min2 = Math.min(90, Math.round(height * 0.15f));
                // The width-based height follows banner aspect ratios in width bands. A 393 dp
                // width falls in the last band and gives round(393 / 320 × 50) = 61.
                int i3 = width > 655 ? Math.round((width / 728.0f) * 90) : width > 632 ? 81 : width > 526 ? Math.round((width / 468.0f) * 60) : width > 432 ? 68 : Math.round((width / 320.0f) * 50);
                // The height has a floor of 50 dp; the example gives max(min(61, 90), 50) = 61, so
                // the size is 393 × 61.
                adSize = new BannerSize(width, Math.max(Math.min(i3, min2), 50));
            }
            adSize.adaptive = true;
            adView.setAdSize(adSize);
            // 创建广告请求并设置回调监听器
            LoadRequest.Builder builder = new LoadRequest.Builder();
            LoadRequest adRequest = new LoadRequest(builder);
            // The listener is bound to this slot and view, so its callbacks update activeBanner
            // rather than cachedBanner.
            adView.setAdListener(new BannerAdListener(this, slot, adView)); // 设置广告监听器
            adView.b(adRequest);
        }
    }

    /**
     * 开始加载广告列表的方法。如果未启用，则跳过。
     */
    public final void load() {
        if (!AdConfig.shouldShow("banner_as")) return;
        List<String> adUnitIds = this.adUnitIds;
        // The waterfall always starts from index 0, and loadBanner itself skips the request while
        // an earlier result is still marked loaded.
        if ((adUnitIds != null && adUnitIds.size() > 0)) loadBanner(0);
    }

    /**
     * 展示横幅广告的方法。
     *
     * @param adContainer 广告容器视图组。
     * @param callerTag   调用者标识，用于记录日志。
     * @return 显示结果，成功或失败。
     */
    public boolean show(ViewGroup adContainer, String callerTag) {
        // Always asks showBanner to reload both sources when nothing is ready.
        return showBanner(adContainer, callerTag, true);
    }

    /**
     * 加载指定索引的横幅广告。
     *
     * @param index 广告索引，从0开始。
     */
    public void loadBanner(final int index) {
        // 如果未启用横幅广告展示，直接返回
        if (!AdConfig.shouldShow("banner_as")) return;
        // 如果广告已加载，直接返回
        if (loaded) return;
        // 重置广告加载状态和失败状态
        loaded = false;
        // Clearing failed lets this new unit's timeout advance the chain if the unit never
        // answers.
        failed = false;
        // 如果广告单元ID列表为空或索引超出范围，直接返回
        if (adUnitIds == null) return;
        // Past the last unit, the chain stops without a result.
        if (index >= adUnitIds.size()) return;
        // 移除所有待处理的回调，开始新的加载过程
        if (index == 0) {
            // A new chain at index 0 drops any timeout left from an earlier chain, so that timeout
            // cannot advance the new one.
            handler.removeCallbacksAndMessages(null);
        }
        // 构造日志标签，标识当前加载的广告索引
        final String tag = "adlist_" + index;
        // 获取当前索引对应的广告单元ID，并创建广告插槽
        String adUnitId = adUnitIds.get(index);
        // Each waterfall unit gets a new slot and a new view; unlike prepare, the size is fixed at
        // BannerSize.DEFAULT.
        final BannerAdSlot slot = new BannerAdSlot(adUnitId, null);
        final AdView adView = new AdView(context);
        // 设置广告插槽为加载中状态
        slot.setLoading(true);
        // 设置广告视图的广告单元ID和广告尺寸
        adView.setAdUnitId(slot.adUnitId);
        adView.setAdSize(BannerSize.DEFAULT);

        // 创建广告请求并设置回调监听器
        LoadRequest.Builder builder = new LoadRequest.Builder();
        LoadRequest adRequest = new LoadRequest(builder);
        // One-element array, so the anonymous listener and the timeout runnable can share a flag
        // that belongs to this unit only.
        final boolean[] unitTimedOut = new boolean[1];
        adView.setAdListener(new AdListenerBase() {
            @Override
            public void onAdLoaded() {
                if (slot.adView == adView) return;
                if (slot.adView != null) {
                    ViewGroup parent = (ViewGroup) slot.adView.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    slot.adView.a();
                }
                // Setting loaded makes any later loadBanner call return early and turns the
                // pending timeout into a no-op.
                loaded = true;
                slot.adView = adView;
                slot.setLoaded(true);
                Date date = new Date();
                date.getTime();
                cachedBanner = slot;
                loadedLiveData.setValue(true);
                // This removes this unit's timeout along with anything else pending on the
                // handler.
                handler.removeCallbacksAndMessages(null);
                d0_2.b("Admob_banner_view", tag + "_Loaded");

            }
            @Override
            public void onAdFailedToLoad(LoadError loadAdError) {
                if (slot.adView != null) {
                    ViewGroup parent = (ViewGroup) slot.adView.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    slot.adView.a();
                } else {
                    adView.a();
                }
                slot.setLoaded(false);
                slot.adView = null;
                // Once this unit's timeout has fired, it has already moved to index + 1. A late
                // failure then only cleans up and does not start a second advance.
                if (!unitTimedOut[0]) {
                    handler.removeCallbacksAndMessages(null);
                    loaded = false;
                    failed = true;
                    loadBanner(index + 1);
                }
                d0_2.b("Admob_banner_view", tag + "_onAdFailedToLoad:   " + slot.adUnitId + "------" + loadAdError.message);
            }
            @Override
            public void onAdClicked() {
                // Clearing loaded lets the next load start a fresh chain.
                loaded = false; slot.setLoaded(false);
                if (slot.adView != null) {
                    ViewGroup parent = (ViewGroup) slot.adView.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    slot.adView.a();
                }

                d0_2.b("Admob_banner_view", tag + "_onAdClicked");
                clickedLiveData.setValue(true);
                if (slot.clickListener != null) {
                    slot.clickListener.onAdClicked();
                }
            }
        });
        // 载入广告请求
        adView.b(adRequest);
        // 超时仍未加载或失败时，尝试下一个广告单元
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timeout advances only if the unit neither loaded nor failed. For example, if
                // unit 0 stays silent for 30 s, unit 1 starts, and a later failure of unit 0 sees
                // unitTimedOut and does not start unit 1 again.
                if (!loaded && !failed) {
                    loaded = false;
                    unitTimedOut[0] = true;
                    loadBanner(index + 1);
                }
            }
        }, timeoutSeconds * 1000);
    }

    /**
     * 在指定的广告容器中展示横幅广告。
     *
     * @param adContainer 广告容器视图组。
     * @param callerTag   调用者标识，用于记录日志。
     * @param autoReload  是否自动重新加载广告。
     * @return 显示结果，成功或失败。
     */
    public boolean showBanner(ViewGroup adContainer, String callerTag, boolean autoReload) {
        // 记录显示横幅广告的日志
        d0_2.b("Admob_banner_view", "show");
        // 检查是否有激活的广告，并且广告可以被展示
        if (activeBanner != null && activeBanner.adView != null && activeBanner.isLoaded()) {
            // A show from the prepare source is logged as callerTag plus "_adall".
            Map<String, String> adShowLocMap = new HashMap<>();
            adShowLocMap.put("adshowloc", callerTag + "_adall");
            AnalyticsTracker.logEvent("adshowloc", adShowLocMap);

            // 展示激活的广告
            View adView = activeBanner.adView;
            // The view is detached from its previous parent first, because addView throws for a
            // view that already has a parent.
            ViewParent parent = adView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            // AdView children already in the container receive the call before removeAllViews
            // clears them.
            destroyAdViews(adContainer);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            // The handed-over slot is unloaded and forgotten, and prepare then starts its
            // replacement.
            activeBanner.setLoaded(false);
            activeBanner = null;
            prepare();
            d0_2.b("Admob_NaAdmob_banner_viewtive_view", "show all");
            return true;
        }
        // 检查是否有缓存的广告，并且广告可以被展示
        if (cachedBanner != null && cachedBanner.adView != null && cachedBanner.isLoaded()) {
            View adView = cachedBanner.adView;
            ViewParent parent = adView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            destroyAdViews(adContainer);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            Map<String, String> adShowLocMap = new HashMap<>();
            adShowLocMap.put("adshowloc", callerTag + "_adlist");
            AnalyticsTracker.logEvent("adshowloc", adShowLocMap);
            d0_2.b("Admob_NaAdmob_banner_viewtive_view", "show list");
            // Resetting loaded lets the load on the next line start the waterfall again instead of
            // returning early.
            loaded = false;
            cachedBanner.setLoaded(false);
            cachedBanner = null;
            load();
            return true;
        }
        // 如果不能展示广告，尝试自动重新加载
        if (autoReload) {
            // When neither source is ready and autoReload is set, both sources are cleared and
            // reloaded; the call still logs "_noad" and returns false.
            loaded = false;
            activeBanner = null;
            cachedBanner = null;
            prepare();
            load();
        }
        Map<String, String> adShowLocMap = new HashMap<>();
        adShowLocMap.put("adshowloc", callerTag + "_noad");
        AnalyticsTracker.logEvent("adshowloc", adShowLocMap);
        return false;
    }

    private static void destroyAdViews(ViewGroup container) {
        // Children are only visited here, not removed, so iterating by index over getChildCount
        // stays stable.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof AdView) {
                ((AdView) child).a();
            }
        }
    }
}
