/*
 * Binds a staggered grid of effect thumbnails and, when the ad config "Themelist_na_as" allows it,
 * mixes native ad rows into the list at a fixed spacing. getItemCount, getItemViewType and
 * onBindViewHolder share spacing arithmetic built from spanCount and adFrequency, which maps each
 * adapter position either to an ad slot or to an index into effects. Once attached, a scroll
 * listener passes the visible range to the ad manager as its preload window. It also stops the
 * delayed ad refresh task while the list moves and restarts it when scrolling settles, if the
 * scrolling flag is set.
 */
package com.video.editor.effect.cut.effectnew.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads3.AdConfig;
import app.ads3.NativeAdListAdapter;
import app.appopen.AdCache;
import app.cut.mask.EffectListRefreshTask;

import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.effectnew.resmanager.EffectOnlineRes;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.mainvideo.R;

import java.util.List;

public class EffectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<EffectRes> effects;
    public OnEffectClickListener itemClickListener;

    public NativeAdListAdapter nativeAdManager;
    public Runnable adRefreshTask;
    public StaggeredGridLayoutManager layoutManager;
    public int firstVisiblePosition;
    public RecyclerView.OnScrollListener scrollListener;
    public Handler handler;
    public int spanCount = 3; // 假设每行3个
    public int adFrequency = 1;
    public RecyclerView recyclerView;
    /**
     * The owning pager sets this true only for the page on screen; the scroll listener reads it to
     * decide whether ad refresh resumes once scrolling stops.
     */
    public boolean scrolling = false;

    public EffectListAdapter(Context context, List<EffectRes> data) {
        this.context = context;
        this.effects = data;
        handler = new Handler(Looper.getMainLooper());
        // Without the ad config, nativeAdManager stays null and every method falls back to a plain
        // one-to-one effect list.
        if (AdConfig.shouldShow("Themelist_na_as")) {
            nativeAdManager = new NativeAdListAdapter(context);
            nativeAdManager.adListener = new AdCache.Listener() {
                /** Redraws the row whose ad has arrived. */
                @Override
                public void onAdLoaded(int position) {
                    notifyItemChanged(position);
                }
            };
        }
    }

    public void setAdRefreshEnabled(boolean enabled) {
        if (nativeAdManager == null) {
            return;
        }
        if (enabled) {
            // A task is created only when none is pending, so repeated enable calls from idle
            // callbacks do not stack posts; its first run comes 500 ms later.
            if (adRefreshTask == null) {
                adRefreshTask = new EffectListRefreshTask(this);
                handler.postDelayed(adRefreshTask, 500); // 初始延迟 500ms
            }
        } else {
            if (adRefreshTask != null) {
                // Disabling removes the pending post and drops the reference, so the next enable
                // builds a new task; the ad manager is also marked inactive.
                handler.removeCallbacks(adRefreshTask);
                adRefreshTask = null;
            }
            nativeAdManager.setActive(false);
        }
    }

    public final void updateVisibleRange() {
        // StaggeredGridLayoutManager 返回数组
        int[] firstVisibleItemPositions = new int[2];
        int[] lastVisibleItemPositions = new int[2];

        layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
        layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);

        // Each array gets one entry per span, two for the grid the fragment builds; the lowest
        // first entry and highest last entry bound the preload window.
        firstVisiblePosition = Math.min(firstVisibleItemPositions[0], firstVisibleItemPositions[1]);
        int lastVisiblePosition = Math.max(lastVisibleItemPositions[0], lastVisibleItemPositions[1]);
        if (nativeAdManager != null) {
            nativeAdManager.preloadStart = firstVisiblePosition;
            nativeAdManager.preloadEnd = lastVisiblePosition;
        }
    }

    @Override
    public int getItemCount() {
        if (effects == null) {
            return 0;
        }
        // With ads, one ad row is added per spanCount*adFrequency effects; with spanCount 3 and
        // adFrequency 1, 7 effects give 7 + 7/3 = 9 rows, with ads at 3 and 7.
        if (nativeAdManager == null) {
            return effects.size();
        }
        /*
         * (effects.size() / spanCount / adFrequency) 是在没有考虑广告项的情况下，理论上的广告项数量。
         * 在计算广告数量时是 向下取整，没考虑到不能被整除的情况
         */
        return effects.size() + effects.size() / spanCount / adFrequency;
    }

    @Override
    public int getItemViewType(int position) {
        if (nativeAdManager == null) {
            return 0;
        }
        if (position <= 0) {
            return 0;
        }
        // Each group is adFrequency*spanCount effects followed by one ad, so with the defaults
        // (group size 4) ads sit at 3, 7, 11; positions 1 and 2 give negative remainders and stay
        // effect rows.
        int groupIndex = adFrequency * spanCount + 1;
        if ((position - adFrequency * spanCount) % groupIndex == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The cast requires a StaggeredGridLayoutManager; updateVisibleRange is posted so it runs
        // after the list has laid out its first children.
        layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        this.recyclerView.post(this::updateVisibleRange);
        // 滚动监听
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动停止
                        // 使用瀑布流专用方法获取可见位置
                        updateVisibleRange();
                        // On idle, refresh resumes only if scrolling marks this as the current
                        // page; any drag or fling stops it.
                        setAdRefreshEnabled(scrolling);
                    } else { // 滚动中或拖动中
                        setAdRefreshEnabled(false);
                    }
                }
            };
        }
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EffectViewHolder) {
            EffectViewHolder effectHolder = (EffectViewHolder) holder;
            int adjustedPosition = position;
            if (nativeAdManager != null) {
                // Subtracts the ad rows that come before this position: with group size 4,
                // position 8 gives 8 - 9/4 = 6, the seventh effect.
                adjustedPosition = position - (position + 1) / (adFrequency * spanCount + 1);
            }
            EffectRes effect1 = effects.get(adjustedPosition);
            effectHolder.effect = effect1;

            if (effect1 instanceof EffectOnlineRes) {
                // 设置横纵向
                String img_w_h = effect1.getImg_w_h();
                // An empty value falls back to square, so "1_1" becomes "1:1"; "16_9" becomes
                // dimensionRatio "16:9", while anything that is not two digit runs joined by "_"
                // leaves the current ratio unchanged.
                if (img_w_h.length() == 0) {
                    img_w_h = "1_1";
                }
                String[] split = img_w_h.split("_");
                if (split.length == 2) {
                    if (split[0].matches("^\\d+$") && split[1].matches("^\\d+$")) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) effectHolder.imageView.getLayoutParams();
                        layoutParams.dimensionRatio = split[0] + ":" + split[1];
                        effectHolder.imageView.setLayoutParams(layoutParams);
                    }
                }
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) effectHolder.imageView.getLayoutParams();
                // Local resources restore the layout's own ratio, since a recycled holder may
                // still carry an online item's ratio.
                layoutParams.dimensionRatio = effectHolder.defaultRatio;
                effectHolder.imageView.setLayoutParams(layoutParams);
            }
            Glide.with(effectHolder.imageView).load(effect1.getDisIconPath()).into(effectHolder.imageView);
        } else if (holder instanceof AdViewHolder) {
            //原生广告
            AdViewHolder adHolder = (AdViewHolder) holder;
            adHolder.adContainer.removeAllViews();
            if (nativeAdManager != null) {
                View ad = nativeAdManager.getAdView(position);
                if (ad != null) {
                    // A View can have only one parent, so the cached ad view is detached from its
                    // former container before addView.
                    if (ad.getParent() != null) {
                        ((ViewGroup) ad.getParent()).removeAllViews();
                    }
                    adHolder.adContainer.addView(ad);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (nativeAdManager != null && viewType == 1) {
            //原生广告
            View adView = LayoutInflater.from(context).inflate(R.layout.adapter_item_native_ad, parent, false);
            return new AdViewHolder(adView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.effect_list_item, parent, false);
            return new EffectViewHolder(view);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = null;
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public EffectRes effect;
        private final String defaultRatio;

        public EffectViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.effect_list_img);
            // Read once from the freshly inflated layout, before any bind changes it, so it keeps
            // the layout's own ratio.
            defaultRatio = ((ConstraintLayout.LayoutParams) imageView.getLayoutParams()).dimensionRatio;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // effect is set on each bind, so a click reports the item shown; clicks before
                    // a bind or with no listener are ignored.
                    if (effect != null && itemClickListener != null) {
                        itemClickListener.onEffectClick(effect);
                    }
                }
            });
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup adContainer;
        public View adView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView;
            adContainer = adView.findViewById(R.id.ad_container);
        }
    }

    public void setOnItemClickListener(OnEffectClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnEffectClickListener {
        void onEffectClick(EffectRes effect);
    }
}
