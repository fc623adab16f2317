/*
 * State for one native ad: its unit id, the loaded ad, the TemplateView showing it and an optional
 * click listener, shared by AdManager and NativeAdListAdapter.
 */
package app.ads3;

import app.appopen.AdLoadable;

import com.video.editor.effect.cut.libads.admob.TemplateView;

public class NativeAdSlot implements AdLoadable {

    public String adUnitId;
    public h4.a_2 nativeAd;
    public boolean loaded;
    public boolean loading;
    public ClickListener clickListener;
    public TemplateView view;

    public NativeAdSlot(String adUnitId, h4.a_2 nativeAd) {
        this.loaded = false;
        this.loading = false;
        this.adUnitId = adUnitId;
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean startLoad() {
        return this.loading;
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean isReady() {
        return this.loaded;
    }

    /**
     * The setters keep the flags exclusive: setLoading(true) clears loaded and setLoaded clears
     * loading, so a failure's setLoaded(false) returns the slot to idle.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        this.loading = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        this.loaded = false;
    }

    public interface ClickListener {
        void onAdClicked();
    }

    public void setOnAdClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

}
