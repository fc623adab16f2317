/*
 * State holder for one banner AdView and its unit id, whose two setters keep loaded and loading
 * mutually exclusive.
 */
package app.ads3;

import com.google.android.gms.ads.AdView;

public class BannerAdSlot {

    public String adUnitId;
    public AdView adView;
    public boolean loaded;
    public boolean loading;
    public ClickListener clickListener;

    public BannerAdSlot(String adUnitId, AdView adView) {
        this.loaded = false;
        this.loading = false;
        this.adUnitId = adUnitId;
        this.adView = adView;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Each setter also clears the other flag, so setLoaded(false) leaves the slot idle with both
     * flags false.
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
