/*
 * Holds ads keyed by their list position, the view made for each ad, and a preload window of
 * positions. Switching active from false to true walks the cached positions inside the inclusive
 * window preloadStart..preloadEnd. For each ad there that is not loaded and whose startLoad
 * returns false, it asks the subclass for that position's view through getAdView.
 */
package app.appopen;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;

public abstract class AdCache<T extends AdLoadable> {
    public Context context;

    public final SparseArray<T> cache;
    public final HashMap<T, View> viewsByAd;

    public boolean active;

    public int preloadStart;
    public int preloadEnd;

    public Listener adListener;

    public AdCache(Context context) {
        this.context = context;
        this.cache = new SparseArray<>();
        this.viewsByAd = new HashMap<>();
    }


    /** Hears the list's ads. */
    public interface Listener {
        /** The ad of the slot at position has arrived. */
        void onAdLoaded(int position);
    }

    public void setActive(boolean active) {
        // Any other call just stores the flag.
        if (active && !this.active) {
            this.active = active;
            for (int i = 0; i < cache.size(); i++) {
                final int position = cache.keyAt(i);
                if (position >= preloadStart && position <= preloadEnd) {
                    AdLoadable ad = cache.get(position);
                    if (!ad.isLoaded() && !ad.startLoad()) {
                        getAdView(position);
                    }
                }
            }
        } else {
            this.active = active;
        }
    }

    public abstract View getAdView(int pos);

}
